/*
 * Base fragment with its own RpcTaskManager, whose callbacks go to the host activity when it is an
 * RpcActivity. Unless disabled, the manager's tasks are cancelled on detach. The fragment keeps
 * its created view for findViewById, reports page start and end to analytics, and sends activity
 * starts through the same permit check as RpcActivity.
 */
package com.branedor.lib.rpc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.branedor.lib.xml.RpcUserPermitManager;
import com.branedor.lib.xml.UmengEventManager;

public abstract class RpcFragment extends Fragment{
	private View contentView;
	/**
	 * No callback target is set here; onAttach or setRpcTaskMode sets it.
	 */
	private RpcTaskManager rpcTaskManager = RpcTaskManager.getInstance(3);
	private boolean cancelRpcTaskWhenDetach = true;
	protected Context mContext;
	
	public RpcTaskManager getRpcTaskManager() {
		return rpcTaskManager;
	}

	public RpcTaskManager setRpcTaskMode(int mode) {
		if (rpcTaskManager != null)
			rpcTaskManager.cancelAll();
		rpcTaskManager = RpcTaskManager.getInstance(mode);
		// This accepts any RpcInterface host, while onAttach only accepts an RpcActivity.
		if (getActivity()!=null && getActivity() instanceof RpcInterface) {
			rpcTaskManager.setRpcTaskInterface((RpcInterface) getActivity());
		}
		return rpcTaskManager;
	}

	public void setCancelRpcTaskWhenDetach(boolean cancelRpcTaskWhenDetach) {
		this.cancelRpcTaskWhenDetach = cancelRpcTaskWhenDetach;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity != null && activity instanceof RpcActivity) {
			rpcTaskManager.setRpcTaskInterface((RpcActivity) activity);
		}
		mContext = activity;
		UmengEventManager.getIntance().onUmengEvent(activity,getClass().getName());
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Tasks are cancelled on detach when the flag is true, which is the default; mContext is
		// then cleared.
		if (cancelRpcTaskWhenDetach && rpcTaskManager != null) {
			rpcTaskManager.cancelAll();
		}
		mContext = null;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getName());
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		contentView = view;
	}
	
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		contentView = null;
	}
	
	public View getContentView(){
		return contentView;
	}
	
	/**
	 * Returns null before onViewCreated or after onDestroyView instead of throwing.
	 */
	public View findViewById(int id){
		return contentView==null?null:contentView.findViewById(id);
	}

	@Override
	public void startActivity(Intent intent) {
		// A refused intent is dropped without any message, as in RpcActivity.
		if(RpcUserPermitManager.getInstance().isComponetIntentPermitted(getActivity(), intent))
			super.startActivity(intent);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		if(RpcUserPermitManager.getInstance().isComponetIntentPermitted(getActivity(), intent))
			super.startActivityForResult(intent, requestCode);
	}
	
}
