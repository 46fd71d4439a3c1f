package com.branedor.citydistribution.framwork.fragment;

import android.support.v4.app.Fragment;

import com.branedor.citydistribution.ui.widget.MyLoadingDialog;
import com.branedor.lib.network.task.TaskManager;

/**
 * Base of the app's fragments: a task manager for this fragment's requests, cancelled with it,
 * and one loading dialog over its activity.
 */
public class BaseFragmnet extends Fragment {

	TaskManager taskManager;

	MyLoadingDialog myLoadingDialog;

	/**
	 * Created on first use and reset to null in onDestroy, so a later call creates a new manager.
	 */
	public TaskManager getTaskManager() {
		if (taskManager == null) {
			taskManager = TaskManager.getInstance(3);
		}
		return taskManager;
	}

	public MyLoadingDialog getMyLoadingDialog() {
		if (myLoadingDialog == null) {
			myLoadingDialog = new MyLoadingDialog(getActivity());
		}
		return myLoadingDialog;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (taskManager != null) {
			taskManager.cancelAll();
		}
		taskManager = null;
		if (myLoadingDialog != null) {
			myLoadingDialog.dismiss();
		}
	}
}
