/*
 * Declares an empty public class with no fields or methods.
 */
package com.branedor.citydistribution.chat.ui;

public class c {
}
