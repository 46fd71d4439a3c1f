package com.branedor.citydistribution.common;

/**
 * Values shared by the whole app, set at start.
 */
public class Constants {

	/** Screen size in px, written by the application and HomeActivity. */
	public static int screenWidth;
	public static int screenHeight;
}
