/*
 * Builds a vertical page with a 48dp blue title bar at the top and a layout inflated from the
 * given id below it. The bar holds a square left button, a right button and a centered white
 * title. All of these views are made in the constructor, so setTitle and setTitleBarBackGround
 * work at any time after it. The two buttons are public, so callers set their text and click
 * handlers on them directly.
 */
package com.bradeno.mfsp.other;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 带标题栏的页面布局：左按键、标题、右按键，下面是页面内容
 */
public class BaseLayout extends LinearLayout {
	public Button leftButton;
	public Button rightButton;
	private TextView titleView;
	private RelativeLayout titleBar;

	public BaseLayout(Context context, int layoutId) {
		super(context);
		setOrientation(VERTICAL);
		// The bar height in pixels, also used as the left button's width and height so that button
		// is square; e.g. 48dp at density 3.0 gives 144px.
		int height = dp(48);
		titleBar = new RelativeLayout(context);
		titleBar.setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
		addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, height));

		leftButton = new Button(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(height, height);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		titleBar.addView(leftButton, lp);

		rightButton = new Button(context);
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, height);
		rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rp.addRule(RelativeLayout.CENTER_VERTICAL);
		titleBar.addView(rightButton, rp);

		titleView = new TextView(context);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleView.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams tp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		tp.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleBar.addView(titleView, tp);

		// Inflated against this layout but not attached, so the root's attributes are read for a
		// LinearLayout parent and then replaced by the params below.
		View content = LayoutInflater.from(context).inflate(layoutId, this, false);
		// Height 0 with weight 1 makes the content take all the height left under the bar.
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setTitleBarBackGround(int drawableId, Application app) {
		titleBar.setBackgroundDrawable(app.getResources().getDrawable(drawableId));
	}

	/**
	 * The cast truncates the converted value, e.g. 48dp at density 1.5 gives 72px.
	 */
	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}
}
