package com.branedor.lib.util;

import android.os.Environment;

public class SDCardUtil {

	public static boolean isSDCardEnable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** The external storage root followed by dir, e.g. "/56Zxr/photo". */
	public static String getSDCardPath(String dir) {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + dir;
	}
}
