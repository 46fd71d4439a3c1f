package com.branedor.app;

/**
 * The application of a program that uses the logistics library: its Application extends ZxrApp and
 * adds nothing of its own.
 */
public class LibCallerApp extends ZxrApp {
}
