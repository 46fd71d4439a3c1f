/*
 * Rescales a view tree, laid out for the design width, in place to the current screen width.
 * scaleContentView walks the tree, and scaleView converts one view's layout sizes, margins,
 * paddings and text size through scale.
 */
package com.branedor.lib.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Sizes given in pixels of a 720 px wide design, scaled to the screen's width.
 */
public class AbViewUtil {

	private static final float DESIGN_WIDTH = 720f;

	public static int scale(Context context, int value) {
		// Zero and negative values pass through unchanged, which keeps MATCH_PARENT and
		// WRAP_CONTENT intact.
		if (value <= 0) {
			return value;
		}
		float ratio = AbAppUtil.getDisplayMetrics(context).widthPixels / DESIGN_WIDTH;
		// For example, on a 1080 px wide screen the ratio is 1.5 and 20 becomes 30. On a 240 px
		// screen, 1 would round to 0 and is raised to 1.
		return Math.max(1, Math.round(value * ratio));
	}

	public static float dip2px(Context context, float dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, AbAppUtil.getDisplayMetrics(context));
	}

	/** Scales the sizes, margins, paddings and text sizes of the view tree from the design. */
	public static void scaleContentView(ViewGroup root) {
		// Each group is scaled once, by its own call, before its children. The tree is changed in
		// place, so a second call scales it again.
		scaleView(root);
		for (int i = 0; i < root.getChildCount(); i++) {
			View child = root.getChildAt(i);
			if (child instanceof ViewGroup) {
				scaleContentView((ViewGroup) child);
			} else {
				scaleView(child);
			}
		}
	}

	private static void scaleView(View view) {
		Context context = view.getContext();
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp != null) {
			lp.width = scale(context, lp.width);
			lp.height = scale(context, lp.height);
			if (lp instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) lp;
				mp.setMargins(scale(context, mp.leftMargin), scale(context, mp.topMargin),
						scale(context, mp.rightMargin), scale(context, mp.bottomMargin));
			}
			view.setLayoutParams(lp);
		}
		view.setPadding(scale(context, view.getPaddingLeft()), scale(context, view.getPaddingTop()),
				scale(context, view.getPaddingRight()), scale(context, view.getPaddingBottom()));
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			// getTextSize is in pixels, so the scaled size is set back in pixels.
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(context, Math.round(tv.getTextSize())));
		}
	}
}
