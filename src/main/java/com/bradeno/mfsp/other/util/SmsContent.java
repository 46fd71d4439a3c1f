/*
 * On each change it is told of, reads the body of the newest inbox SMS and puts the first
 * standalone six-digit number into the given field. It runs on the handler passed in. Any failure,
 * such as a missing permission, leaves the field untouched.
 */
package com.bradeno.mfsp.other.util;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 监听收到的短信，把其中的6位验证码填入输入框
 */
public class SmsContent extends ContentObserver {
	private final Activity activity;
	private final EditText editText;

	public SmsContent(Activity activity, Handler handler, EditText editText) {
		super(handler);
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		Cursor cursor = null;
		try {
			cursor = activity.getContentResolver().query(Uri.parse("content://sms/inbox"),
					new String[] { "body" }, null, null, "date desc");
			if (cursor != null && cursor.moveToFirst()) {
				// The lookarounds reject digits next to the match, so "1234567" gives nothing
				// while "code:123456." gives 123456.
				Matcher m = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)").matcher(cursor.getString(0));
				if (m.find()) {
					editText.setText(m.group());
				}
			}
		} catch (Exception e) {
			// 无读短信权限时不自动填写
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
