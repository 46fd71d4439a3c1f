package com.branedor.lib.util;

import java.util.regex.Pattern;

/**
 * Input patterns.
 */
public class StringPatternUtil {

	/** A mainland mobile number: 11 digits starting with 13–19. */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	public static boolean isMobile(String str) {
		return str != null && MOBILE.matcher(str.trim()).matches();
	}

	/** The account name a user registered with is their mobile number. */
	public static boolean isMobileByRegist(String str) {
		return isMobile(str);
	}
}
