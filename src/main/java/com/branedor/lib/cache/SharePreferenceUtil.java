package com.branedor.lib.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small int values kept in the app's default preferences file.
 */
public class SharePreferenceUtil {

	private static final String SP_NAME = "share_preference";

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	public static void saveInt(String key, int value, Context context) {
		sp(context).edit().putInt(key, value).commit();
	}

	/** 0 when nothing was saved under the key. */
	public static int getIntValue(String key, Context context) {
		return sp(context).getInt(key, 0);
	}
}
