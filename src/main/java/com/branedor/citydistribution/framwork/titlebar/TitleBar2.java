/*
 * Title bar with the same structure as TitleBar1, also inflating the title_bar1 layout, but its
 * right items are ImageViews inflated from titlebar2_right_bt. addView creates an item on either
 * side, tags it with its action id and attaches a debounced click listener unless the action is
 * ACTION_EMPTY, and the getters find items by that tag. addRightIcon is the only way shown to put
 * a drawable on a right item, and addLeftView and addRightView return null.
 */
package com.branedor.citydistribution.framwork.titlebar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branedor.citydistribution.R;

public class TitleBar2 extends TitleBar {

	/**
	 * Root of the inflated layout, returned by getView for the caller to attach.
	 */
	View rootView;
	LinearLayout ll_left;
	LinearLayout ll_right;
	TextView titleView;
	
	/**
	 * Read at click time, so it may be set before or after items are added.
	 */
	TitleBarOnClickListener mListener;
	
	public TitleBar2(ViewGroup viewGroup) {
		super(viewGroup);
		// Inflated with attachToRoot false; the caller adds getView() to its hierarchy.
		rootView = initActionView(R.layout.title_bar1, viewGroup);
		ll_left = (LinearLayout) rootView.findViewById(R.id.layTitleLeft);
		ll_right = (LinearLayout) rootView.findViewById(R.id.layTitleRight);
		titleView = (TextView) rootView.findViewById(R.id.layTitleMid);
	}

	@Override
	public TextView addLeftBackTv(CharSequence text, int action) {
		TextView tv = (TextView) addView(TitleBar.VIEW_LEFT_TV_BACK, action);
		if (tv != null) {
			tv.setText(text);
		}
		return tv;
	}

	public TextView addLeftBackTv(int res, int action) {
		TextView tv = (TextView) addView(TitleBar.VIEW_LEFT_TV_BACK, action);
		if (tv != null) {
			tv.setText(res);
		}
		return tv;
	}

	@Override
	public void setOnClickLisener(TitleBarOnClickListener onClickLisener) {
		this.mListener = onClickLisener;
	}

	/**
	 * Returns the inflated ImageView without applying the text or any image to it.
	 */
	@Override
	public ImageView addRightBtn(CharSequence text, int action) {
		ImageView bt = (ImageView) addView(TitleBar.VIEW_RIGHT_BT, action);
		return bt;
	}

	@Override
	public ImageView addRightBtn(int res, int action) {
		ImageView bt = (ImageView) addView(TitleBar.VIEW_RIGHT_BT, action);
		return bt;
	}
	
	@Override
	public TextView getLeftBackTv(int action) {
		TextView view = null;
		// Returns the first left child tagged with action, or null if none matches.
		for (int i = 0; i < ll_left.getChildCount(); i++) {
			View childAt = ll_left.getChildAt(i);
			if (childAt == null) {
				break;
			} else if (action == (Integer)childAt.getTag()) {
				view = (TextView) childAt;
				break;
			}
		}
		return view;
	}
	
	/**
	 * The action argument is not used; the one title view is returned.
	 */
	public TextView getMidTv(int action) {
		return titleView;
	}
	
	@Override
	public ImageView getRightBtn(int action) {
		ImageView view = null;
		// Scans right items in insertion order and returns the first whose tag equals action.
		for (int i = 0; i < ll_right.getChildCount(); i++) {
			View childAt = ll_right.getChildAt(i);
			if (childAt == null) {
				break;
			} else if (action == (Integer)childAt.getTag()) {
				view = (ImageView) childAt;
				break;
			}
		}
		return view;
	}
	
	@Override
	public TextView setTitle(CharSequence title) {
		TextView tv = getMidTv(TitleBar.ACTION_TITLE_TV);
		tv.setText(title);
		return tv;
	}

	@Override
	public TextView setTitle(int res) {
		TextView tv = getMidTv(TitleBar.ACTION_TITLE_TV);
		tv.setText(res);
		return tv;
	}
	
	/**
	 * Unknown types return null and add nothing. The action is captured by the listener and also
	 * stored as the tag, which the lookups compare against.
	 */
	public View addView(int type, final int action) {
		View item = null;
		switch (type) {
		case TitleBar.VIEW_LEFT_TV_BACK:
			item = initActionView(R.layout.titlebar1_left_back, ll_left);
			if (action != TitleBar.ACTION_EMPTY) {
				item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (checkClickDuration() && mListener != null) {
							// ACTION_BACK_TV is routed to onTitleBackClick; any other left action
							// goes to onTitleBarClick.
							if (action == TitleBar.ACTION_BACK_TV) {
								mListener.onTitleBackClick(view);
							} else {
								mListener.onTitleBarClick(view, action);
							}
						}
					}
				});
			}
			item.setTag(action);
			ll_left.addView(item);
			break;
		case TitleBar.VIEW_RIGHT_BT:
			item = initActionView(R.layout.titlebar2_right_bt, ll_right);
			if (action != TitleBar.ACTION_EMPTY) {
				item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Right items always report through onTitleBarClick, and only when the
						// debounce check passes and a listener is set.
						if (checkClickDuration() && mListener != null) {
							mListener.onTitleBarClick(view, action);
						}
					}
				});
			}
			item.setTag(action);
			ll_right.addView(item);
			break;
		default:
			break;
		}
		return item;
	}

	@Override
	public View addLeftView(View view) {
		return null;
	}

	@Override
	public View addRightView(View view) {
		return null;
	}

	@Override
	public View addRightIcon(int res, int action) {
		// Creates a right ImageView through addView and then sets its drawable from res.
		ImageView bt = (ImageView) addView(TitleBar.VIEW_RIGHT_BT, action);
		bt.setImageResource(res);
		return bt;
	}

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void hiddenLeft() {
		// GONE removes the left container from layout, unlike INVISIBLE.
		ll_left.setVisibility(View.GONE);
	}

	/**
	 * Inflates with the parent's layout params but does not attach; addView performs the single
	 * add.
	 */
	private View initActionView(int layoutId, ViewGroup viewGroup) {
		return LayoutInflater.from(mContext).inflate(layoutId, viewGroup, false);
	}
	
}
