/*
 * A button that counts down. start disables it and shows the seconds left, a tick posted on the
 * main-thread handler lowers the count once a second, and at zero reset restores the saved text
 * and enables the button again.
 */
package com.bradeno.mfsp.other.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 倒计时按键：start后不可点击并显示剩余秒数，到时恢复
 */
public class TimerButton extends Button {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private CharSequence originalText;
	private int remaining;

	/**
	 * With start(3) the button shows 3秒, then 2秒 and 1秒 after one and two seconds, and resets
	 * after three.
	 */
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			remaining--;
			if (remaining <= 0) {
				reset();
			} else {
				setText(remaining + "秒");
				handler.postDelayed(this, 1000);
			}
		}
	};

	public TimerButton(Context context) {
		super(context);
	}

	public TimerButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimerButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** 开始倒计时 */
	public void start(int seconds) {
		handler.removeCallbacks(tick);
		// The text is saved only when none is saved yet, so a restart during a countdown does not
		// keep "N秒" as the original.
		if (originalText == null) {
			originalText = getText();
		}
		remaining = seconds;
		setEnabled(false);
		setText(remaining + "秒");
		handler.postDelayed(tick, 1000);
	}

	/** 停止倒计时并恢复 */
	public void reset() {
		// Removing the pending tick stops a later tick from changing the text after the reset.
		handler.removeCallbacks(tick);
		if (originalText != null) {
			setText(originalText);
			originalText = null;
		}
		setEnabled(true);
	}
}
