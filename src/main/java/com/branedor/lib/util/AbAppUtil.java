/*
 * Returns the display metrics of the context's resources, for pixel and density conversions.
 */
package com.branedor.lib.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class AbAppUtil {

	public static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}
}
