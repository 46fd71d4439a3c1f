/*
 * Static helpers the screens call directly: a short toast, a dp-to-pixel conversion, a network
 * check passed on to the library, opening SimpleFragmentActivity on one fragment by index with
 * optional arguments, and building a CustomDialog from a Buidler.
 */
package com.branedor.citydistribution.common.Utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.branedor.citydistribution.ui.activity.SimpleFragmentActivity;
import com.branedor.citydistribution.ui.widget.CustomDialog;
import com.branedor.lib.util.NetWorkUtils;

/**
 * Small UI helpers shared by the screens.
 */
public class UiUtil {

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: at density 1.5, 9dp gives 13.5 +
		// 0.5 = 14, where a plain cast would give 13.
		return (int) (dpValue * scale + 0.5f);
	}

	public static boolean isNetworkAvailable(Context context) {
		return NetWorkUtils.isNetworkAvailable(context);
	}

	/** Opens SimpleFragmentActivity on the fragment at index, handing it args. */
	public static void jumpSimpleFragment(Context context, int index, Bundle args) {
		Intent intent = new Intent(context, SimpleFragmentActivity.class);
		intent.putExtra(SimpleFragmentActivity.EXTRA_KEY_FRAGMENT_INDEX, index);
		// With null args no bundle extra is put, so the opened fragment finds no bundle at all
		// rather than an empty one.
		if (args != null) {
			intent.putExtra(SimpleFragmentActivity.EXTRA_KEY_FRAGMENT_BUNDLE, args);
		}
		context.startActivity(intent);
	}

	public static void jumpSimpleFragment(Context context, int index) {
		jumpSimpleFragment(context, index, null);
	}

	public static CustomDialog customViewDialog(Context context, CustomDialog.Buidler buidler) {
		return new CustomDialog(context).setModel(buidler);
	}

	/**
	 * The rightVisible and secondContentVisible flags go to the dialog's constructor; the shorter
	 * overload uses the constructor without them.
	 */
	public static CustomDialog customViewDialog(Context context, CustomDialog.Buidler buidler, boolean rightVisible,
			boolean secondContentVisible) {
		return new CustomDialog(context, rightVisible, secondContentVisible).setModel(buidler);
	}
}
