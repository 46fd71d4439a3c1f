package com.branedor.lib.ui.titlebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branedor.lib.R;
import com.branedor.lib.ui.view.ViewGroupProxy;

/**
 * The title bar of a TitleBarActivity: back on the left, the title in the middle and the texts
 * added with addRightText on the right.
 */
public class TitleBar extends ViewGroupProxy {

	private final TextView tvTitle;
	private final ViewGroup layTitleRight;
	private View.OnClickListener onRightClick;

	public TitleBar(View rootView) {
		super(rootView);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		layTitleRight = (ViewGroup) findViewById(R.id.layTitleRight);
	}

	public Context getContext() {
		return rootView.getContext();
	}

	public void setTitle(CharSequence title) {
		tvTitle.setText(title);
	}

	void setOnLeftClickListener(View.OnClickListener listener) {
		findViewById(R.id.layTitleLeft).setOnClickListener(listener);
	}

	void setOnRightClickListener(View.OnClickListener listener) {
		this.onRightClick = listener;
	}

	/** Adds a text button on the right; a click goes to the activity's onTitleRightClick. */
	public TextView addRightText(String text) {
		TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.zxr_titlebar_right_btn,
				layTitleRight, false);
		tv.setText(text);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onRightClick != null) {
					onRightClick.onClick(v);
				}
			}
		});
		layTitleRight.addView(tv);
		return tv;
	}
}
