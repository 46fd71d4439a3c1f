/*
 * Mobile platform of a client; Device stores one of these values.
 */
package com.branedor.xline.enums;

public enum OsType {
    Android, Ios;
}
