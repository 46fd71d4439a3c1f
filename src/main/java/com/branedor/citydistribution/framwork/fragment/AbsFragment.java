/*
 * Wraps a subclass's content in a FrameLayout with a shared status layer (loading animation, empty
 * message, no-network panel) and switches between them as network tasks report progress.
 * onCreateView builds the wrapper, gets the subclass view from createView, then calls findView and
 * setOnClickListener, lays the status layer on top and starts in the data state. The IHandleTask
 * callbacks map request stages to states: pre-execute shows loading, success shows data, and
 * cancel or error shows the empty or no-network layer. mCurrentView records the last state and is
 * written to the saved-instance bundle.
 */
package com.branedor.citydistribution.framwork.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.branedor.citydistribution.CityDistributionApplication;
import com.branedor.citydistribution.R;
import com.branedor.citydistribution.common.Utils.LogUtil;
import com.branedor.citydistribution.common.Utils.UiUtil;
import com.branedor.citydistribution.ui.activity.SplashActivity;
import com.branedor.lib.network.citydistribution.IApiListener;
import com.branedor.lib.network.citydistribution.ResponseResult;

public abstract class AbsFragment extends BaseFragmnet implements IApiListener.IHandleTask {
	
	/**
	 * Bundle key under which onSaveInstanceState stores mCurrentView.
	 */
	private static final String KEY_CURRENT_VIEW = "current_view";
	
	/**
	 * View returned by createView; it serves as the data view whenever getDateView returns null.
	 */
	private View chidRootView;
	
	protected FrameLayout rootView;
	
	/**
	 * Holds one of the VIEW_TYPE_* codes last passed to showView(int).
	 */
	private int mCurrentView = VIEW_TYPE_LOADING;
	
	/**
	 * Kept in a field so a value set before onCreateView is applied once mEmptyView exists.
	 */
	private boolean mEmptyViewClickable = true;
	
	private Animation mLoadingAnimation1 = null;
	
	private Animation mLoadingAnimation2 = null;
	
	/**
	 * Stored for the same reason: setEmptyText may run before the text view is inflated.
	 */
	private String mEmptyText;
	
	/**
	 * State codes understood by showView(int); any other value only updates mCurrentView.
	 */
	protected static final int VIEW_TYPE_EMPTY = 1;
	
	protected static final int VIEW_TYPE_DATA = 2;
	
	protected static final int VIEW_TYPE_LOADING = 3;
	
	protected static final int VIEW_TYPE_NONETWORK = 4;
	
	private TextView mEmptyTextView;
	
	private ImageView mEmptyImageView;
	
	private View mEmptyView;
	
	private View mProgressBar;
	
	/**
	 * The two inner progress views get the loading_boll and loading_boll_scale animations
	 * respectively.
	 */
	private View mProgressBarInner;
	
	private View mProgressBarInner2;
	
	/**
	 * Inflated loading_layout that contains every status view; it is shown for all states except
	 * data.
	 */
	private View mEmptyLayout;

	private View mNetWorkView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Order matters: chidRootView is added before findView so rootView.findViewById can reach
		// its children, and the status layer is added last so it draws above the content.
		rootView = new FrameLayout(getActivity());
		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		rootView.setBackgroundResource(R.color.window_bg);
		// Inflated without a parent so it can be attached either to rootView or to the subclass's
		// getContentView container.
		mEmptyLayout = inflater.inflate(R.layout.loading_layout, null, false);
		mEmptyTextView = (TextView) mEmptyLayout.findViewById(R.id.reload_empty_text);
		if (!TextUtils.isEmpty(mEmptyText)) {
			mEmptyTextView.setText(mEmptyText);
		}
		mEmptyImageView = (ImageView) mEmptyLayout.findViewById(R.id.reload_empty_img);
		// A subclass returning 0 or less keeps the image defined in the layout.
		if (mEmptyImage() > 0) {
			mEmptyImageView.setImageResource(mEmptyImage());
		}
		mEmptyView = mEmptyLayout.findViewById(R.id.reload_layout);
		mProgressBar = mEmptyLayout.findViewById(R.id.reload_progressbar);
		mProgressBarInner = mEmptyLayout.findViewById(R.id.reload_progressbar_inner);
		mProgressBarInner2 = mEmptyLayout.findViewById(R.id.reload_progressbar_inner2);
		mNetWorkView = mEmptyLayout.findViewById(R.id.fl_no_network);
		// Tapping the no-network panel retries by calling loadPageData.
		mNetWorkView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadPageData();
			}
		});
		// A clickable view consumes touches, so taps on the empty layer do not reach the content
		// beneath it, unless the subclass turned this off with setEmptyViewClickable.
		mEmptyView.setClickable(mEmptyViewClickable);
		chidRootView = createView(inflater, container, savedInstanceState);
		rootView.addView(chidRootView);
		findView();
		setOnClickListener();
		// getContentView is called twice, so an override must return the same container both
		// times.
		if (getContentView() == null) {
			rootView.addView(mEmptyLayout);
		} else {
			getContentView().addView(mEmptyLayout);
		}
		// Starts in the data state with the status layer hidden; loading is shown only when a task
		// calls onTaskPreExecute.
		showView(VIEW_TYPE_DATA);
		creatInitEnd();
		return rootView;
	}
	
	/**
	 * Hook run after the view tree is built and the initial state is applied.
	 */
	protected void creatInitEnd() {
		
	}
	
	protected abstract View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState);
	
	protected abstract void findView();
	
	protected abstract void loadPageData();
	
	protected abstract void setOnClickListener();
	
	/**
	 * Searches the whole wrapper, so it finds views both in the subclass content and in the status
	 * layer.
	 */
	protected View findViewById(int id) {
		return rootView.findViewById(id);
	}
	
	/**
	 * Each case sets all five parts together. For example, VIEW_TYPE_NONETWORK hides the data view
	 * and the empty message, stops the loading animations, and leaves the status layer and the
	 * no-network panel visible.
	 */
	protected void showView(int viewType) {
		LogUtil.LogD("showView viewType: " + viewType);
		mCurrentView = viewType;
		switch (viewType) {
		case VIEW_TYPE_DATA:
			showView(getDateView() == null ? chidRootView : getDateView(), true);
			showView(mEmptyView, false);
			hidenLoading();
			showView(mEmptyLayout, false);
			showView(mNetWorkView, false);
			break;
		case VIEW_TYPE_EMPTY:
			showView(getDateView() == null ? chidRootView : getDateView(), false);
			showView(mEmptyView, true);
			hidenLoading();
			showView(mEmptyLayout, true);
			showView(mNetWorkView, false);
			break;
		case VIEW_TYPE_LOADING:
			showView(getDateView() == null ? chidRootView : getDateView(), false);
			showView(mEmptyView, false);
			showLoading();
			showView(mEmptyLayout, true);
			showView(mNetWorkView, false);
			break;
		case VIEW_TYPE_NONETWORK:
			showView(getDateView() == null ? chidRootView : getDateView(), false);
			showView(mEmptyView, false);
			hidenLoading();
			showView(mEmptyLayout, true);
			showView(mNetWorkView, true);
			break;
		}
	}
	
	/**
	 * Hides the progress bar and clears the animations so they do not keep running while it is
	 * hidden.
	 */
	protected void hidenLoading() {
		showView(mProgressBar, false);
		if (mProgressBarInner != null) {
			mProgressBarInner.clearAnimation();
		}
		if (mProgressBarInner2 != null) {
			mProgressBarInner2.clearAnimation();
		}
	}
	
	/**
	 * 缺省默认显示图片（空白、异常、网络情况下）
	 */
	protected int mEmptyImage() {
		return R.drawable.order_no_data_img;
	}
	
	public ImageView getEmptyIv() {
		return mEmptyImageView;
	}
	
	public TextView getEmptyTv() {
		return mEmptyTextView;
	}
	
	/**
	 * Uses INVISIBLE rather than GONE, so hidden views still take their layout space; null views
	 * are ignored.
	 */
	private void showView(View view, boolean show) {
		int visibility = show ? View.VISIBLE : View.INVISIBLE;
		if (view != null) {
			view.setVisibility(visibility);
		}
	}
	
	/**
	 * Works before or after onCreateView: the text is stored and also applied at once if the view
	 * exists.
	 */
	protected void setEmptyText(String text) {
		mEmptyText = text;
		if (mEmptyTextView != null) {
			mEmptyTextView.setText(text);
		}
	}

	protected void setEmptyViewClickable(boolean clickable) {
		mEmptyViewClickable = clickable;
		if (mEmptyView != null) {
			mEmptyView.setClickable(clickable);
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(KEY_CURRENT_VIEW, mCurrentView);
	}
	
	/**
	 * Animations are loaded once with the application context and reused on later calls.
	 */
	private void showLoading() {
		if (mLoadingAnimation1 == null) {
			mLoadingAnimation1 = AnimationUtils.loadAnimation(getActivity().getApplicationContext(),
					R.anim.loading_boll);
		}
		if (mLoadingAnimation2 == null) {
			mLoadingAnimation2 = AnimationUtils.loadAnimation(getActivity().getApplicationContext(),
					R.anim.loading_boll_scale);
		}
		showView(mProgressBar, true);
		if (mProgressBarInner != null) {
			mProgressBarInner.startAnimation(mLoadingAnimation1);
		}
		if (mProgressBarInner2 != null) {
			mProgressBarInner2.startAnimation(mLoadingAnimation2);
		}
	}
	
	/**
	 * 当网络还没有开始的时候
	 * 
	 * @param action 业务请求码
	 */
	@Override
	public void onTaskPreExecute(int action) {
		showView(VIEW_TYPE_LOADING);
	}

	/**
	 * 当网络异步加载成功后返回的线程
	 */
	@Override
	public void asyncSuccess(ResponseResult obj) {
		
	}
	
	/**
	 * 当网络加载成功
	 */
	@Override
	public void onSuccess(ResponseResult obj) {
		showView(VIEW_TYPE_DATA);
	}

	/**
	 * 当网络加载没有数据返回的时候,包括错误的情况
	 * 
	 * @param result 结果
	 */
	@Override
	public void onError(ResponseResult result) {
		// A state of 100 shows the no-network panel with its retry tap; any other state toasts
		// result.message and shows the empty layer.
		if (result.state == 100) {
			showView(VIEW_TYPE_NONETWORK);
		} else {
			UiUtil.showToast(getActivity(), result.message);
			showView(VIEW_TYPE_EMPTY);
		}
	}
	
	/**
	 * 异步网络加载取消
	 * 
	 * @param action 业务请求码
	 */
	@Override
	public void onCancel(int action) {
		// A cancelled request leaves the empty layer showing rather than the loading state.
		showView(VIEW_TYPE_EMPTY);
	}
	
	/**
	 * Subclasses may return a narrower view to toggle instead of the whole createView result.
	 */
	protected View getDateView() {
		return null;
	}

	/**
	 * 登录凭证失效
	 */
	@Override
	public void tokenFailure() {
		// Guarded by isAdded so getActivity is available; it clears the application's token,
		// starts SplashActivity in a fresh task (NEW_TASK with CLEAR_TASK drops the existing back
		// stack) and finishes the current activity.
		if (isAdded()) {
			((CityDistributionApplication) getActivity().getApplication()).setToken("");
			UiUtil.showToast(getActivity(), "登录信息已失效，请重新登录");
			Intent intent = new Intent(getActivity(), SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            if (getActivity() != null) {
            	getActivity().finish();
            }
		}
	}
	
	protected FrameLayout getContentView() {
		return null;
	}
	
	/**
	 * Maps animation progress onto discrete steps: with steps = 4, input 0.6 gives floor(2.4) / 4
	 * = 0.5, and input 1.0 gives 1.0.
	 */
	final class StepInterpolator implements Interpolator {

		private final int steps;

		StepInterpolator(int steps) {
			this.steps = steps;
		}

		@Override
		public final float getInterpolation(float paramFloat) {
			return (float) Math.floor(steps * paramFloat) / steps;
		}
	}
}
