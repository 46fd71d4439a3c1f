/*
 * Stand-in for libPassGuard.so, the native part of the PassGuard secure-keyboard SDK (not served by any
 * registry), which ChargeConformActivity loads with System.loadLibrary("PassGuard"). The Java stand-in
 * cn.passguard.PassGuardEdit does its work without native code, so this library holds nothing.
 * Build: gcc -shared -fPIC -o libPassGuard.so PassGuard.c
 */
