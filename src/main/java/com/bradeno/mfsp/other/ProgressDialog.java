/*
 * Adds show_2, a factory that sets the title, message, indeterminate and cancelable flags on a new
 * progress dialog and shows it.
 */
package com.bradeno.mfsp.other;

import android.content.Context;

/**
 * 等待框
 */
public class ProgressDialog extends android.app.ProgressDialog {

	public ProgressDialog(Context context) {
		super(context);
	}

	/**
	 * The returned dialog is already showing, so the caller keeps it in order to dismiss it later.
	 */
	public static ProgressDialog show_2(Context context, CharSequence title, CharSequence message,
			boolean indeterminate, boolean cancelable) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setIndeterminate(indeterminate);
		dialog.setCancelable(cancelable);
		dialog.show();
		return dialog;
	}
}
