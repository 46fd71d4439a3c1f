/*
 * Writes an exception's full stack trace to the error log under one fixed tag.
 */
package com.branedor.lib.util;

import android.util.Log;

public class LogUtil {

	private static final String TAG = "ZxrLib";

	public static void sendLog(Exception e) {
		Log.e(TAG, Log.getStackTraceString(e));
	}
}
