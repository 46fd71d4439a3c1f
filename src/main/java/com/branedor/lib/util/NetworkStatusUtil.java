/*
 * Answers whether the network is connected by delegating to NetWorkUtils.
 */
package com.branedor.lib.util;

import android.content.Context;

public class NetworkStatusUtil {

	public static boolean isNetworkConnected(Context context) {
		return NetWorkUtils.isNetworkAvailable(context);
	}
}
