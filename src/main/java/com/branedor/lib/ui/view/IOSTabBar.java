/*
 * Horizontal tab strip. setTabs replaces the tabs with new text views of equal width. Taps and
 * setTabSelection both go through the same range and duplicate check. updateTabs then repaints
 * each tab from the selection field.
 */
package com.branedor.lib.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of equal tabs, one of them selected. Selecting another tab, by tap or by
 * setTabSelection, tells the listener; selecting the tab already selected does not.
 */
public class IOSTabBar extends LinearLayout {

	public interface OnTabChangedListener {
		void onTabChanged(int position);
	}

	private static final int COLOR_SELECTED = Color.parseColor("#ff7f00");
	private static final int COLOR_NORMAL = Color.parseColor("#ffffff");

	private OnTabChangedListener onTabChangedListener;
	/**
	 * -1 means no tab is selected. setTabs resets to it, so after new tabs nothing is highlighted
	 * until setTabSelection is called.
	 */
	private int selection = -1;

	public IOSTabBar(Context context) {
		this(context, null);
	}

	public IOSTabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setTabs(String... tabs) {
		removeAllViews();
		selection = -1;
		// 8 dp as pixels, used above and below the text. For example, it is 16 px at density 2.
		int padding = (int) (8 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < tabs.length; i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(tabs[i]);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, padding, 0, padding);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setTabSelection(position);
				}
			});
			// Width 0 with weight 1 gives each tab an equal share of the row.
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		updateTabs();
	}

	public void setOnTabChangedListener(OnTabChangedListener listener) {
		this.onTabChangedListener = listener;
	}

	public int getTabSelection() {
		return selection;
	}

	/**
	 * Positions outside 0..count-1 are ignored, and so is the current selection, so the listener
	 * fires only on a real change.
	 */
	public void setTabSelection(int position) {
		if (position < 0 || position >= getChildCount() || position == selection) {
			return;
		}
		selection = position;
		updateTabs();
		if (onTabChangedListener != null) {
			onTabChangedListener.onTabChanged(position);
		}
	}

	/**
	 * The selected tab uses the other tabs' text color as its background and their background
	 * color as its text.
	 */
	private void updateTabs() {
		for (int i = 0; i < getChildCount(); i++) {
			TextView tab = (TextView) getChildAt(i);
			boolean selected = i == selection;
			tab.setSelected(selected);
			tab.setBackgroundColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
			tab.setTextColor(selected ? COLOR_NORMAL : COLOR_SELECTED);
		}
	}
}
