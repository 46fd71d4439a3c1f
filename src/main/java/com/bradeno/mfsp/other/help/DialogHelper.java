/*
 * Builds alert dialogs with a single confirm button. With finishOnConfirm true, the dialog cannot
 * be cancelled by back or an outside touch, so confirm is the only way out and it also finishes
 * the activity.
 */
package com.bradeno.mfsp.other.help;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 提示框
 */
public class DialogHelper {

	/** 提示后退出页面 */
	public static AlertDialog createExitSysDialog(final Activity activity, String title, String message) {
		return createCommonDialog(activity, title, message, true);
	}

	/**
	 * @param finishOnConfirm 点击确定后是否关闭页面
	 */
	public static AlertDialog createCommonDialog(final Activity activity, String title, String message,
			final boolean finishOnConfirm) {
		AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setCancelable(!finishOnConfirm)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (finishOnConfirm) {
							activity.finish();
						}
					}
				}).create();
		// Shows the dialog only while the activity is not finishing, because showing it on a dying
		// window can fail; the dialog is returned either way.
		if (!activity.isFinishing()) {
			dialog.show();
		}
		return dialog;
	}
}
