/*
 * FrameLayout that adds its own spinner as a child and watches vertical drags.
 * onInterceptTouchEvent takes over a downward move once the content cannot scroll further up.
 * onTouchEvent then starts a refresh when the finger is released past the threshold. The
 * refreshing flag blocks new pulls until the caller clears it with setRefreshing(false).
 */
package com.branedor.lib.ui.view.swipeRefreshLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Pull-to-refresh container: dragging its content down from the top past a threshold shows the
 * spinner and calls the listener; setRefreshing(false) hides the spinner again.
 */
public class MySwipeRefreshLayout extends FrameLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private OnRefreshListener listener;
	private final ProgressBar spinner;
	private final int touchSlop;
	private final int threshold;
	private boolean refreshing;
	/**
	 * Y of the current gesture's down event, or -1 when no gesture is being tracked.
	 */
	private float downY = -1;

	public MySwipeRefreshLayout(Context context) {
		this(context, null);
	}

	public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 64 dp in pixels, for example 128 px at density 2. A release must be at least that far
		// below the down point.
		threshold = (int) (64 * context.getResources().getDisplayMetrics().density);
		spinner = new ProgressBar(context);
		spinner.setVisibility(View.GONE);
		addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.CENTER_HORIZONTAL));
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
		spinner.setVisibility(refreshing ? View.VISIBLE : View.GONE);
		if (refreshing) {
			spinner.bringToFront();
		}
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	/**
	 * The spinner is skipped. Any other child that can still scroll up keeps the gesture for
	 * itself.
	 */
	private boolean contentCanScrollUp() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != spinner && child.canScrollVertically(-1)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Only a downward move larger than the system touch slop is taken, so taps and small
			// jitters still reach the content.
			if (!refreshing && downY >= 0 && ev.getY() - downY > touchSlop && !contentCanScrollUp()) {
				return true;
			}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			// Returning true for every action keeps the gesture here, so the up event arrives.
			return true;
		case MotionEvent.ACTION_UP:
			if (!refreshing && downY >= 0 && ev.getY() - downY > threshold) {
				setRefreshing(true);
				if (listener != null) {
					listener.onRefresh();
				}
			}
			downY = -1;
			return true;
		case MotionEvent.ACTION_CANCEL:
			downY = -1;
			return true;
		default:
			return true;
		}
	}
}
