/*
 * Builds and shows a simple alert dialog. A Builder collects a title, a message and two optional
 * button texts with their listeners. create() makes a fresh MyAlertDialog and copies those values
 * into its views. Each button's click runs its listener with the dialog and the button constant,
 * then dismisses the dialog. The builder keeps its values, so create() or show() can be called
 * again to get another dialog with the same content.
 */
package com.branedor.lib.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.branedor.lib.R;

/**
 * The app's alert dialog (layout zxr_dialog): a title, a message and up to two buttons. A button
 * calls its listener, when there is one, and then closes the dialog.
 */
public class MyAlertDialog extends Dialog {

	/**
	 * Private, so dialogs come only from Builder.create. The no-title feature has to be requested
	 * before setContentView, because Android refuses window features once content has been added.
	 */
	private MyAlertDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zxr_dialog);
	}

	public static class Builder {
		private final Context context;
		private CharSequence title;
		private CharSequence message;
		private CharSequence positiveText;
		private CharSequence negativeText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(int title) {
			return setTitle(context.getText(title));
		}

		public Builder setTitle(CharSequence title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(int message) {
			return setMessage(context.getText(message));
		}

		public Builder setMessage(CharSequence message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
			return setNegativeButton(context.getText(text), listener);
		}

		public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		/**
		 * A null or empty title hides the title view completely, but the message is set as it is,
		 * even when null. A button whose text was never set (null) is hidden, while an empty
		 * string still shows an empty button.
		 */
		public Dialog create() {
			final MyAlertDialog dialog = new MyAlertDialog(context);
			TextView tvTitle = (TextView) dialog.findViewById(R.id.title);
			tvTitle.setText(title);
			tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
			((TextView) dialog.findViewById(R.id.message)).setText(message);
			bindButton(dialog, (Button) dialog.findViewById(R.id.positiveButton), positiveText, positiveListener,
					DialogInterface.BUTTON_POSITIVE);
			bindButton(dialog, (Button) dialog.findViewById(R.id.negativeButton), negativeText, negativeListener,
					DialogInterface.BUTTON_NEGATIVE);
			return dialog;
		}

		public Dialog show() {
			Dialog dialog = create();
			dialog.show();
			return dialog;
		}

		/**
		 * which is BUTTON_POSITIVE or BUTTON_NEGATIVE, so one listener can serve both buttons. The
		 * listener runs before dismiss, so it still sees the dialog open.
		 */
		private void bindButton(final Dialog dialog, Button button, CharSequence text,
				final DialogInterface.OnClickListener listener, final int which) {
			if (text == null) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClick(dialog, which);
					}
					dialog.dismiss();
				}
			});
		}
	}
}
