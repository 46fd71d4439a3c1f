/*
 * An enum with no constants, so a variable of it holds only null.
 */
package com.branedor.xline.enums;

public enum CustomerType {
}
