/*
 * Watches touches to start a refresh: a press while item 0 is visible records its y, and on
 * release the refresh starts if the finger moved down more than PULL_DISTANCE, refresh is allowed,
 * none is running and a listener is set. Refreshing stays set until onRefreshComplete, so further
 * pulls are ignored until then.
 */
package com.branedor.citydistribution.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * ListView that asks its OnRefreshListener for a refresh when, with refresh allowed, the list is
 * pulled down from its top. onRefreshComplete ends the refresh.
 */
public class MongoPullToRefreshOrLoadMoreListView extends ListView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * In pixels, since it is compared with MotionEvent y values.
     */
    private static final int PULL_DISTANCE = 80;
    private OnRefreshListener onRefreshListener;
    private boolean canRefresh = true;
    private boolean refreshing;
    private float downY = -1;

    public MongoPullToRefreshOrLoadMoreListView(Context context) {
        super(context);
    }

    public MongoPullToRefreshOrLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // -1 marks a press that did not start with the top in view. Example: down at y 100
                // with item 0 visible and up at 190 gives 90 > 80, which starts a refresh.
                downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                if (canRefresh && !refreshing && downY >= 0 && ev.getY() - downY > PULL_DISTANCE
                        && onRefreshListener != null) {
                    refreshing = true;
                    onRefreshListener.onRefresh();
                }
                downY = -1;
                break;
        }
        // The event always goes on to ListView, so scrolling and clicks work as usual.
        return super.onTouchEvent(ev);
    }
}
