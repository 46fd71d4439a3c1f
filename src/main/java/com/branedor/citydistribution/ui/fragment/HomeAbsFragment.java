/*
 * Builds each subclass's page as a FrameLayout with the subclass's own view and, stacked above it,
 * a status overlay from loading_layout. showView picks one of four states (data, empty, loading,
 * no network) by switching the visibility of the data view, the overlay and the overlay's parts.
 * As the listener for request tasks it shows loading when a task starts, data on success, the
 * no-network or empty state on error or cancel, and on token failure clears the token and sends
 * the user back to the splash screen.
 */
package com.branedor.citydistribution.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.branedor.citydistribution.CityDistributionApplication;
import com.branedor.citydistribution.R;
import com.branedor.citydistribution.common.Utils.UiUtil;
import com.branedor.citydistribution.ui.activity.SplashActivity;
import com.branedor.lib.network.citydistribution.IApiListener;
import com.branedor.lib.network.citydistribution.ResponseResult;

/**
 * A home tab with AbsFragment's overlay: the subclass's view under a loading, empty or
 * no-network layer (loading_layout), switched by showView and by the task callbacks.
 */
public abstract class HomeAbsFragment extends HomeFragment implements IApiListener.IHandleTask {

	/**
	 * The four states showView accepts; any other value hides the data view and shows the overlay
	 * with none of its parts.
	 */
	protected static final int VIEW_TYPE_EMPTY = 1;
	protected static final int VIEW_TYPE_DATA = 2;
	protected static final int VIEW_TYPE_LOADING = 3;
	protected static final int VIEW_TYPE_NONETWORK = 4;

	protected FrameLayout rootView;
	private View chidRootView;
	private View mEmptyLayout, mEmptyView, mProgressBar, mProgressBarInner, mProgressBarInner2, mNetWorkView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = new FrameLayout(getActivity());
		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		rootView.setBackgroundResource(R.color.window_bg);
		mEmptyLayout = inflater.inflate(R.layout.loading_layout, null, false);
		// A subclass returning 0 or less from mEmptyImage keeps the layout's own empty image.
		if (mEmptyImage() > 0) {
			((ImageView) mEmptyLayout.findViewById(R.id.reload_empty_img)).setImageResource(mEmptyImage());
		}
		mEmptyView = mEmptyLayout.findViewById(R.id.reload_layout);
		mProgressBar = mEmptyLayout.findViewById(R.id.reload_progressbar);
		mProgressBarInner = mEmptyLayout.findViewById(R.id.reload_progressbar_inner);
		mProgressBarInner2 = mEmptyLayout.findViewById(R.id.reload_progressbar_inner2);
		mNetWorkView = mEmptyLayout.findViewById(R.id.fl_no_network);
		// A tap on the no-network area tries again.
		mNetWorkView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadPageData();
			}
		});
		// Being clickable, the empty area takes taps itself instead of letting them fall through
		// to the view underneath.
		mEmptyView.setClickable(true);
		// The child view must be in rootView before findView runs, because findViewById searches
		// rootView.
		chidRootView = createView(inflater, container, savedInstanceState);
		rootView.addView(chidRootView);
		findView();
		setOnClickListener();
		// Added last, the overlay sits above the child view in the FrameLayout and covers it
		// whenever it is visible.
		rootView.addView(mEmptyLayout);
		showView(VIEW_TYPE_DATA);
		return rootView;
	}

	protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	protected abstract void findView();

	protected abstract void loadPageData();

	protected abstract void setOnClickListener();

	protected View findViewById(int id) {
		return rootView.findViewById(id);
	}

	/** The part hidden while the overlay shows; null hides the whole child view. */
	protected View getDateView() {
		return null;
	}

	protected int mEmptyImage() {
		return R.drawable.order_no_data_img;
	}

	/**
	 * Does nothing before onCreateView, while rootView is still null.
	 */
	protected void showView(int viewType) {
		if (rootView == null) {
			return;
		}
		// With getDateView set, only that part hides under the overlay and the rest of the child
		// view stays visible.
		View data = getDateView() == null ? chidRootView : getDateView();
		show(data, viewType == VIEW_TYPE_DATA);
		show(mEmptyLayout, viewType != VIEW_TYPE_DATA);
		show(mEmptyView, viewType == VIEW_TYPE_EMPTY);
		show(mNetWorkView, viewType == VIEW_TYPE_NONETWORK);
		show(mProgressBar, viewType == VIEW_TYPE_LOADING);
		// The animations restart on each loading call and are cleared for any other state, so the
		// balls move only while loading shows.
		if (viewType == VIEW_TYPE_LOADING) {
			if (mProgressBarInner != null) {
				mProgressBarInner.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.loading_boll));
			}
			if (mProgressBarInner2 != null) {
				mProgressBarInner2.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.loading_boll_scale));
			}
		} else {
			if (mProgressBarInner != null) {
				mProgressBarInner.clearAnimation();
			}
			if (mProgressBarInner2 != null) {
				mProgressBarInner2.clearAnimation();
			}
		}
	}

	private void show(View view, boolean show) {
		if (view != null) {
			// INVISIBLE rather than GONE keeps each view's space, so switching states never
			// changes the layout.
			view.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
		}
	}

	@Override
	public void onTaskPreExecute(int action) {
		showView(VIEW_TYPE_LOADING);
	}

	@Override
	public void asyncSuccess(ResponseResult obj) {
	}

	@Override
	public void onSuccess(ResponseResult obj) {
		showView(VIEW_TYPE_DATA);
	}

	@Override
	public void onError(ResponseResult result) {
		// A state of 100 shows the no-network layer without a toast; any other error toasts the
		// server's message and shows the empty layer.
		if (result.state == 100) {
			showView(VIEW_TYPE_NONETWORK);
		} else {
			UiUtil.showToast(getActivity(), result.message);
			showView(VIEW_TYPE_EMPTY);
		}
	}

	@Override
	public void onCancel(int action) {
		showView(VIEW_TYPE_EMPTY);
	}

	@Override
	public void tokenFailure() {
		// Once the fragment is detached getActivity returns null, so the jump is made only while
		// it is added.
		if (isAdded()) {
			((CityDistributionApplication) getActivity().getApplication()).setToken("");
			UiUtil.showToast(getActivity(), "登录信息已失效，请重新登录");
			Intent intent = new Intent(getActivity(), SplashActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			getActivity().finish();
		}
	}
}
