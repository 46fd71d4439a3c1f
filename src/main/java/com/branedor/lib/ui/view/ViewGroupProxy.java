package com.branedor.lib.ui.view;

import android.view.View;

/**
 * Wraps a part of a layout that is already inflated (found in an activity, fragment or popup) and
 * gives the class built on it lookups inside that part only.
 */
public class ViewGroupProxy {

	protected View rootView;

	public ViewGroupProxy(View rootView) {
		this.rootView = rootView;
	}

	public View findViewById(int id) {
		return rootView.findViewById(id);
	}

	public View getRootView() {
		return rootView;
	}
}
