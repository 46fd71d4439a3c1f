package com.branedor.citydistribution.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The home page's banner pager; MyBannerAdapter fills it and moves it on every 5 s.
 */
public class BannerView extends ViewPager {

	public BannerView(Context context) {
		super(context);
	}

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
