/*
 * Wraps chat text in a new Spannable from the shared factory, replacing null with an empty string
 * so callers never receive null.
 */
package com.branedor.citydistribution.chat.utils;

import android.content.Context;
import android.text.Spannable;

/**
 * 聊天文字转为可显示的 Spannable。本应用没有表情面板，也没有表情图片，所以文字按原样显示。
 */
public class SmileUtils {

	private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();

	public static Spannable getSmiledText(Context context, CharSequence text) {
		return spannableFactory.newSpannable(text == null ? "" : text);
	}
}
