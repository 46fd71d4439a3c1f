package com.branedor.lib.network.citydistribution;

import android.support.v4.app.Fragment;

/**
 * Callbacks of one API call, all on the main thread: onTaskPreExecute before the request,
 * then either asyncSuccess followed by onSuccess, or onError, or tokenFailure when the server no
 * longer accepts the token; onCancel when the call's TaskManager is cancelled first.
 */
public interface IApiListener {

	void onTaskPreExecute(int action);

	boolean onSuccess(ResponseResult obj);

	void onError(ResponseResult obj);

	void onCancel(int action);

	void asyncSuccess(ResponseResult obj);

	void tokenFailure();

	/**
	 * A screen that reacts to every call it starts (loading dialog, overlay, token handling).
	 */
	interface IHandleTask {

		void onTaskPreExecute(int action);

		void asyncSuccess(ResponseResult obj);

		void onSuccess(ResponseResult obj);

		void onError(ResponseResult obj);

		void onCancel(int action);

		void tokenFailure();
	}

	/**
	 * Hands every callback to the screen's IHandleTask; on success the screen's handler runs
	 * first, then {@link #onHandleSuccess}.
	 */
	abstract class WapperApiListener implements IApiListener {

		private final IHandleTask handleTask;

		public WapperApiListener(IHandleTask handleTask) {
			this.handleTask = handleTask;
		}

		protected abstract boolean onHandleSuccess(ResponseResult obj);

		@Override
		public void onTaskPreExecute(int action) {
			handleTask.onTaskPreExecute(action);
		}

		@Override
		public boolean onSuccess(ResponseResult obj) {
			handleTask.onSuccess(obj);
			return onHandleSuccess(obj);
		}

		@Override
		public void onError(ResponseResult obj) {
			handleTask.onError(obj);
		}

		@Override
		public void onCancel(int action) {
			handleTask.onCancel(action);
		}

		@Override
		public void asyncSuccess(ResponseResult obj) {
			handleTask.asyncSuccess(obj);
		}

		@Override
		public void tokenFailure() {
			handleTask.tokenFailure();
		}
	}

	/**
	 * Like {@link WapperApiListener} for a fragment: nothing runs once the fragment is no longer
	 * added. On success the fragment's handler runs first (it shows the data view), then
	 * {@link #onHandleSucessFragment}, which may switch to another view.
	 */
	abstract class WapperApiListenerFragment<T> implements IApiListener {

		private final Fragment fragment;
		private final IHandleTask handleTask;

		public WapperApiListenerFragment(Fragment fragment, IHandleTask handleTask) {
			this.fragment = fragment;
			this.handleTask = handleTask;
		}

		protected abstract boolean onHandleSucessFragment(ResponseResult obj);

		@Override
		public void onTaskPreExecute(int action) {
			if (fragment.isAdded()) {
				handleTask.onTaskPreExecute(action);
			}
		}

		@Override
		public boolean onSuccess(ResponseResult obj) {
			if (!fragment.isAdded()) {
				return false;
			}
			handleTask.onSuccess(obj);
			return onHandleSucessFragment(obj);
		}

		@Override
		public void onError(ResponseResult obj) {
			if (fragment.isAdded()) {
				handleTask.onError(obj);
			}
		}

		@Override
		public void onCancel(int action) {
			if (fragment.isAdded()) {
				handleTask.onCancel(action);
			}
		}

		@Override
		public void asyncSuccess(ResponseResult obj) {
			if (fragment.isAdded()) {
				handleTask.asyncSuccess(obj);
			}
		}

		@Override
		public void tokenFailure() {
			if (fragment.isAdded()) {
				handleTask.tokenFailure();
			}
		}
	}

	/**
	 * Only success and failure matter; a token failure counts as a failure with its message.
	 */
	abstract class SimpleApiListener implements IApiListener {

		protected abstract boolean onHandleSucessFragment(ResponseResult obj);

		protected boolean onHandleError(ResponseResult obj) {
			return false;
		}

		@Override
		public void onTaskPreExecute(int action) {
		}

		@Override
		public boolean onSuccess(ResponseResult obj) {
			return onHandleSucessFragment(obj);
		}

		@Override
		public void onError(ResponseResult obj) {
			onHandleError(obj);
		}

		@Override
		public void onCancel(int action) {
		}

		@Override
		public void asyncSuccess(ResponseResult obj) {
		}

		@Override
		public void tokenFailure() {
			onHandleError(new ResponseResult(-1, ResponseResult.STATE_TOKEN_FAILURE, "登录信息已失效，请重新登录", null));
		}
	}
}
