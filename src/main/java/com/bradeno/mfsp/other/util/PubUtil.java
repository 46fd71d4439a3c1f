/*
 * Counts the device as a tablet when the screenLayout size class is large or bigger.
 */
package com.bradeno.mfsp.other.util;

import android.content.Context;
import android.content.res.Configuration;

public class PubUtil {

	/** 是否为平板 */
	public static boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
