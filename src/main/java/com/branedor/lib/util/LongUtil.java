/*
 * Unboxes a Long and treats null as 0, so callers can do arithmetic without a null check.
 */
package com.branedor.lib.util;

/**
 * Long 工具
 * 
 */

public class LongUtil {
	public static long zeroIfNull(Long value) {
		return value == null ? 0 : value;
	}
}
