package com.branedor.citydistribution.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * A small count badge for a target view (HomeActivity's order tab). It stays hidden until it
 * is given a count to show.
 */
public class BadgeView extends TextView {

	private final View target;

	public BadgeView(Context context, View target) {
		super(context);
		this.target = target;
		setVisibility(View.GONE);
	}

}
