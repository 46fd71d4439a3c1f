package com.branedor.lib.util;

public class StrUtil {

	/** "" for null, else the value's text. */
	public static String null2Str(Object o) {
		return o == null ? "" : o.toString();
	}
}
