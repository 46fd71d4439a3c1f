/*
 * ListView that adds a header for pull-to-refresh and a footer for load-more, and drives both from
 * onTouchEvent. While the finger moves, it resizes the header or counts upward pulls; on release
 * it decides whether to start a refresh or a load. The refreshing and loadingMore flags stay set
 * until the caller calls stopRefresh or stopLoadMore, which reset the header or footer. Without a
 * listener the views still change state, but nothing is notified.
 */
package com.branedor.lib.ui.view.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.branedor.lib.R;

/**
 * ListView with pull-down-to-refresh (a header that grows while dragged at the top) and
 * load-more (a footer shown while setPullLoadEnable(true): tap it, or pull up at the end).
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** Dragged distance is damped by this ratio. */
	private static final float OFFSET_RADIO = 1.8f;

	private IXListViewListener listener;

	private final View headerContent;
	private final TextView headerHint;
	private final TextView headerTime;
	private final View headerProgress;
	private final View footerView;
	private final View footerContent;
	private final TextView footerHint;
	private final View footerProgress;
	/**
	 * 60 dp in pixels. A header taller than this starts a refresh, and an upward pull of half of
	 * it starts a load.
	 */
	private final int refreshHeight;

	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable = false;
	private boolean refreshing = false;
	private boolean loadingMore = false;
	private boolean footerAdded = false;
	/**
	 * Raw Y of the last touch, or -1 when no move has been seen since the last release.
	 */
	private float lastY = -1;
	/**
	 * Damped distance pulled up while the last row is visible. It is reset at each down and each
	 * release.
	 */
	private float pulledUp = 0;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(R.layout.xlistview_header, this, false);
		headerContent = header.findViewById(R.id.xlistview_header_content);
		headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		headerProgress = header.findViewById(R.id.xlistview_header_progressbar);
		// The header starts collapsed and is added as a non-selectable row, so it is always
		// position 0.
		setHeaderHeight(0);
		addHeaderView(header, null, false);

		footerView = inflater.inflate(R.layout.xlistview_footer, this, false);
		footerContent = footerView.findViewById(R.id.xlistview_footer_content);
		footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
		footerProgress = footerView.findViewById(R.id.xlistview_footer_progressbar);
		footerContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		footerContent.setVisibility(View.GONE);
		refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes in once, as the last row, before the adapter is wrapped.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		if (!enable) {
			setHeaderHeight(0);
		}
	}

	/**
	 * Disabling also clears loadingMore. Either way, the footer returns to its idle hint.
	 */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		if (!enable) {
			loadingMore = false;
		}
		footerContent.setVisibility(enable ? View.VISIBLE : View.GONE);
		footerProgress.setVisibility(View.GONE);
		footerHint.setVisibility(View.VISIBLE);
		footerHint.setText(R.string.xlistview_footer_hint_normal);
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
		}
		headerProgress.setVisibility(View.GONE);
		headerHint.setText(R.string.xlistview_header_hint_normal);
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		if (loadingMore) {
			loadingMore = false;
		}
		footerProgress.setVisibility(View.GONE);
		footerHint.setVisibility(View.VISIBLE);
		footerHint.setText(R.string.xlistview_footer_hint_normal);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			pulledUp = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastY == -1) {
				lastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// At the top of the list, a downward move grows the header, and an upward move shrinks
			// it while it is still open. For example, at density 3 refreshHeight is 180 px, and a
			// 90 px finger move adds 50 px. The event is consumed, so the list does not scroll
			// meanwhile.
			if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
					&& (deltaY > 0 || headerContent.getLayoutParams().height > 0)) {
				setHeaderHeight((int) (headerContent.getLayoutParams().height + deltaY / OFFSET_RADIO));
				headerHint.setText(headerContent.getLayoutParams().height > refreshHeight
						? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
				return true;
			} else if (pullLoadEnable && getAdapter() != null && getLastVisiblePosition() == getAdapter().getCount() - 1
					&& deltaY < 0) {
				pulledUp -= deltaY / OFFSET_RADIO;
				footerHint.setText(pulledUp > refreshHeight / 2
						? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
			}
			break;
		default:
			// Up, cancel and every other action end the drag. An open header either starts a
			// refresh or collapses; otherwise a long enough pull up starts a load.
			lastY = -1;
			if (!refreshing && headerContent.getLayoutParams().height > 0) {
				if (pullRefreshEnable && headerContent.getLayoutParams().height > refreshHeight) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			} else if (pullLoadEnable && pulledUp > refreshHeight / 2) {
				startLoadMore();
			}
			pulledUp = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void startRefresh() {
		refreshing = true;
		// The header is held at refreshHeight while the refresh runs.
		setHeaderHeight(refreshHeight);
		headerProgress.setVisibility(View.VISIBLE);
		headerHint.setText(R.string.xlistview_header_hint_loading);
		if (listener != null) {
			listener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Stops a second load from starting while one is running, whether it came from a tap or a
		// pull.
		if (!pullLoadEnable || loadingMore) {
			return;
		}
		loadingMore = true;
		footerProgress.setVisibility(View.VISIBLE);
		footerHint.setVisibility(View.GONE);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = headerContent.getLayoutParams();
		// Clamped at 0, since a negative delta can take the computed height below zero.
		lp.height = Math.max(0, height);
		headerContent.setLayoutParams(lp);
	}
}
