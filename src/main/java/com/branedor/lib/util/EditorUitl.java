/*
 * Hides and shows the soft keyboard through the system InputMethodManager, and makes a keyboard
 * action on an EditText hide the keyboard and then click another view.
 */
package com.branedor.lib.util;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Soft keyboard helpers.
 */
public class EditorUitl {

	/**
	 * A null view returns at once; otherwise the keyboard is hidden for the view's window token.
	 */
	public static void hideInputMehtod(View view) {
		if (view == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Focus comes first because the keyboard is shown for the field that holds it.
	 */
	public static void focusInputMethodToEditText(EditText editText) {
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	/** The keyboard's action key (or Enter) on editText clicks view. */
	public static void bindViewClickToEditText(EditText editText, final View view) {
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Any action other than IME_NULL counts, such as Done or Search; IME_NULL comes
				// with an Enter key, whose down and up events both arrive, so only ACTION_DOWN
				// clicks and the key-up does not click twice.
				if (actionId != EditorInfo.IME_NULL || (event != null && event.getAction() == KeyEvent.ACTION_DOWN)) {
					hideInputMehtod(v);
					view.performClick();
					return true;
				}
				return false;
			}
		});
	}
}
