/*
 * Base fragment that inflates its view from getLayoutId and pushes getTitle into the host
 * activity, once on attach and again after the view is created. Small helpers forward title,
 * result and finish to the host activity or fragment manager, and showFragment swaps fragments
 * inside R.id.layNotice with back stack entries named by tag.
 */
package com.branedor.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branedor.lib.R;
import com.branedor.lib.rpc.RpcFragment;

public abstract class ZxrLibFragment extends RpcFragment{
	
	/**获取layoutId*/
	public abstract int getLayoutId();
	
	/**
	 * 拿到标题，要弹出的标题
	 * @return
	 */
	public abstract String getTitle();
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(getLayoutId(), container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		//在这一步做调整
		if(getActivity() != null){
			getActivity().setTitle(getTitle());
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// support-v4 r7 calls only onAttach(Activity); it has no onAttach(Context) nor getContext()
		onAttach((Context) activity);
	}
	
	public void onAttach(Context context) {
		// Logs the concrete subclass name rather than ZxrLibFragment.
		Log.i(ZxrLibFragment.class.getSimpleName(), "当前的Fragment :" + ZxrLibFragment.this.getClass().getSimpleName());
		
		if(context instanceof Activity){
			Activity act = (Activity) context;
			act.setTitle(getTitle());
		}
	}
	
	/**
	 * Returns the host activity, so the result is null while the fragment is detached.
	 */
	public Context getContext() {
		return getActivity();
	}
	
	public Long getUserId(){
		return ZxrApp.getInstance().getUserId_2();
	}
	
	/**
	 * 关闭Fragment
	 */
	protected void finish(){
		// Pops the top entry of the fragment manager's back stack, where showFragment puts each
		// fragment it replaces in.
		getFragmentManager().popBackStack();
	}

	/**
	 * 设定标题栏的内容
	 * @param title 标题
	 */
	protected void setTitle(String title){
		if(getActivity() != null){
			getActivity().setTitle(title);
		}
	}
	
	/**
	 * 设定页面的result变量
	 * @param result result
	 */
	protected void setResult(int result){
		Activity act = getActivity();
		if(act != null){
			act.setResult(result);
		}
	}
	/**
	*  @param fragment 使用的fragment
	*  @param tag 处理返回键需要用到的
	*/
	protected void showFragment(String tag, Fragment fragment){
		// Uses refresh mode, so an existing fragment with the same tag is shown again rather than
		// replaced.
		showFragment(tag, fragment, true);
	}
	
	protected void showFragment(String tag, Fragment fragment, boolean isRefresh){
		if(fragment == null){
			Log.e(ZxrLibFragment.class.getSimpleName(), "传入的fragment为空");
		}else{
			if(TextUtils.isEmpty(tag)){
				// Without a tag the class simple name is used, so two instances of one class share
				// a tag.
				tag = fragment.getClass().getSimpleName();
			}
			Fragment fg = getFragmentManager().findFragmentByTag(tag);
				if(fg != null){
				// In refresh mode the existing fragment is only shown; no replace and no back
				// stack entry follow.
				if(isRefresh){
					getFragmentManager().beginTransaction().show(fg).commitAllowingStateLoss();
					return;
				}else{
					getFragmentManager().beginTransaction().remove(fg);
				}
			}
			
			FragmentTransaction f = getFragmentManager().beginTransaction();
			f.replace(R.id.layNotice, fragment, tag);
			f.addToBackStack(tag);
			// commitAllowingStateLoss lets this run after the activity has saved its state, at the
			// cost of losing the change if that state is restored.
			f.commitAllowingStateLoss();
		}
	}
	
}
