/*
 * Title bar built on the title_bar1 layout, whose left items are text views and whose right items
 * are Buttons inflated from titlebar1_right_bt. addView inflates an item into the left or right
 * LinearLayout, tags it with its action id and attaches a debounced click listener unless the
 * action is ACTION_EMPTY. getLeftBackTv and getRightBtn find items again by that tag. addLeftView,
 * addRightView and addRightIcon add nothing and return null.
 */
package com.branedor.citydistribution.framwork.titlebar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branedor.citydistribution.R;

public class TitleBar1 extends TitleBar {
	
	/**
	 * Root of the inflated title_bar1 layout; callers obtain it through getView.
	 */
	View rootView;
	LinearLayout ll_left;
	LinearLayout ll_right;
	TextView titleView;
	
	/**
	 * Receives item clicks; it may be set after items are added because listeners read it at click
	 * time.
	 */
	TitleBarOnClickListener mListener;
	
	public TitleBar1(ViewGroup viewGroup) {
		super(viewGroup);
		// Inflated without attaching to viewGroup, so the caller must add getView() to the
		// hierarchy itself.
		rootView = initActionView(R.layout.title_bar1, viewGroup);
		ll_left = (LinearLayout) rootView.findViewById(R.id.layTitleLeft);
		ll_right = (LinearLayout) rootView.findViewById(R.id.layTitleRight);
		titleView = (TextView) rootView.findViewById(R.id.layTitleMid);
	}

	@Override
	public TextView addLeftBackTv(CharSequence text, int action) {
		TextView tv = (TextView) addView(VIEW_LEFT_TV_BACK, action);
		if (tv != null) {
			tv.setText(text);
		}
		return tv;
	}

	public TextView addLeftBackTv(int res, int action) {
		TextView tv = (TextView) addView(VIEW_LEFT_TV_BACK, action);
		if (tv != null) {
			tv.setText(res);
		}
		return tv;
	}

	@Override
	public void setOnClickLisener(TitleBarOnClickListener onClickLisener) {
		this.mListener = onClickLisener;
	}

	@Override
	public Button addRightBtn(CharSequence text, int action) {
		Button bt = (Button) addView(VIEW_RIGHT_BT, action);
		if (bt != null) {
			bt.setText(text);
		}
		return bt;
	}

	@Override
	public Button addRightBtn(int res, int action) {
		Button bt = (Button) addView(VIEW_RIGHT_BT, action);
		if (bt != null) {
			bt.setText(res);
		}
		return bt;
	}
	
	@Override
	public TextView getLeftBackTv(int action) {
		TextView view = null;
		// Linear scan that returns the first child whose tag equals action; if several share an id
		// the earliest added wins, and null is returned when none match.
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
	 * The action argument is not used; the single title view is always returned.
	 */
	public TextView getMidTv(int action) {
		return titleView;
	}
	
	@Override
	public Button getRightBtn(int action) {
		// Same tag lookup as getLeftBackTv, applied to the right container.
		Button view = null;
		for (int i = 0; i < ll_right.getChildCount(); i++) {
			View childAt = ll_right.getChildAt(i);
			if (childAt == null) {
				break;
			} else if (action == (Integer)childAt.getTag()) {
				view = (Button) childAt;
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
	 * An unknown type returns null and adds nothing. The tag is set even for ACTION_EMPTY, so such
	 * items can still be looked up.
	 */
	public View addView(int type, final int action) {
		View item = null;
		switch (type) {
		case VIEW_LEFT_TV_BACK:
			item = initActionView(R.layout.titlebar1_left_back, ll_left);
			if (action != ACTION_EMPTY) {
				item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (checkClickDuration() && mListener != null) {
							// Back items go to onTitleBackClick; other left actions go to
							// onTitleBarClick with their id.
							if (action == ACTION_BACK_TV) {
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
		case VIEW_RIGHT_BT:
			item = initActionView(R.layout.titlebar1_right_bt, ll_right);
			if (action != ACTION_EMPTY) {
				item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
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
		return null;
	}

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void hiddenLeft() {
		ll_left.setVisibility(View.GONE);
	}

	/**
	 * The parent supplies layout params while attachToRoot is false, so each item is added exactly
	 * once by the explicit addView calls.
	 */
	private View initActionView(int layoutId, ViewGroup viewGroup) {
		return LayoutInflater.from(mContext).inflate(layoutId, viewGroup, false);
	}

	

}
