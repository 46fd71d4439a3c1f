/*
 * Declares an empty public class with no fields or methods.
 */
package com.branedor.citydistribution.chat;

public class b {
}
