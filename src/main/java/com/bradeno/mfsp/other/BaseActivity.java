/*
 * Base for screens with a title bar. Each instance is added to SysApplication when it is created
 * and removed when it is destroyed. setView builds a BaseLayout and makes it the content view, and
 * the layout's left and right buttons are routed through onClick to the subclass's
 * HandleTitleBarEvent, with 0 for left and 1 for right. Login and session values held in static
 * Constants are written to the instance-state Bundle and read back, so they survive a recreated
 * process. setView must run before setTitleBar, setTitleBarBackGround or any click, because those
 * use ly without a null check.
 */
package com.bradeno.mfsp.other;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.bradeno.mfsp.other.http.Constants;

public abstract class BaseActivity extends Activity implements View.OnClickListener {
	/**
	 * Null until setView runs. Of the methods that use it, only SetTitle checks for null.
	 */
	protected BaseLayout ly;
    private String TAG = "GRIPAY";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Matches by identity against the two title buttons, and any other view that uses this
	 * listener is ignored.
	 */
	public void onClick(View v) {
		Button leftButton = ly.leftButton;
		Button rightButton = ly.rightButton;
		if (v == leftButton) {
			HandleTitleBarEvent(0);
		} else if (v == rightButton) {
			HandleTitleBarEvent(1);
		}
	}

	protected void SetTitle(String caption)
	{
		if (ly!=null)
			ly.setTitle(caption);
	}
	/**
	 * A button is shown when it has a drawable id above 0 or non-empty text, and otherwise it is
	 * made INVISIBLE, which keeps its space. Both texts must be non-null because length() is
	 * called on them. For example, (drawable, "", 0, "") shows the left button with only a
	 * background and hides the right one.
	 */
	protected void setTitleBar(int leftBtnDrawId,String leftBtnText,int rightBtnDrawId,String rightBtnText)
	{
		//设置左按键
		if (leftBtnDrawId>0 || leftBtnText.length()>0)
		{
			ly.leftButton.setVisibility(View.VISIBLE);
			if (leftBtnDrawId>0)
				ly.leftButton.setBackgroundResource(leftBtnDrawId);
			if (leftBtnText.length()>0)
				ly.leftButton.setText(leftBtnText);
		}
		else
			ly.leftButton.setVisibility(View.INVISIBLE);
		//设置右按键
		if (rightBtnDrawId>0 || rightBtnText.length()>0)
		{
			ly.rightButton.setVisibility(View.VISIBLE);
			if (rightBtnDrawId>0)
				ly.rightButton.setBackgroundResource(rightBtnDrawId);
			if (rightBtnText.length()>0)
				ly.rightButton.setText(rightBtnText);
		}
		else
			ly.rightButton.setVisibility(View.INVISIBLE);
	}
	protected void setView(int layoutId)
	{
		// Inflation context: the package context of the named package when it is installed,
		// otherwise this activity.
		Context target = null;
	    try {
			target = this.createPackageContext("perfecter", Context.CONTEXT_IGNORE_SECURITY);
		} catch (PackageManager.NameNotFoundException e) {
			target = this;
		}
		ly=new BaseLayout(target,layoutId);
		setContentView(ly); // 设置内容视图
		// Listeners are attached after the layout exists so that taps reach onClick.
		ly.leftButton.setOnClickListener(this); // 设置左按键单击事件
		ly.rightButton.setOnClickListener(this); // 设置右按键单击事件
	} 
	/**
	 * 按键事件处理
	 * @param buttonId
	 */
	protected abstract void HandleTitleBarEvent(int buttonId);
	/**
	 * Removes this activity from the SysApplication list before the superclass tears it down.
	 */
	protected void onDestroy() {
		SysApplication.getInstance().deleteActivity(this);
		System.gc();
		super.onDestroy();
	};
	/**
	 * The keys must match those written in onSaveInstanceState. A missing String key yields null,
	 * which then overwrites the static value.
	 */
	@Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.i(TAG, "main----onRestoreInstanceState");
        Constants.appPath = savedInstanceState.getString("apkfile");
        Constants.localinfo.setToken(savedInstanceState.getString("key"));
        Constants.localinfo.setCusmobile(savedInstanceState.getString("account"));
        Constants.localinfo.setCusname(savedInstanceState.getString("accountname"));
        Constants.localinfo.setUserId(savedInstanceState.getString("userId"));
        Constants.localinfo.setLoginmethod(savedInstanceState.getString("loginmethod"));
        Constants.localinfo.setImsi(savedInstanceState.getString("imsi"));
        Constants.localinfo.setImei(savedInstanceState.getString("imei"));
        Constants.isHaveGP = savedInstanceState.getBoolean("isHaveGP");
        Constants.gesturePassword = savedInstanceState.getString("gesturePassword");
        Constants.AppVersion = savedInstanceState.getString("version");
        super.onRestoreInstanceState(savedInstanceState);
    }
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the same eleven values that onRestoreInstanceState reads back, under matching
		// keys.
		Log.i(TAG, "main----onSaveInstanceState");
		outState.putString("apkfile",Constants.appPath); 
		outState.putString("key",Constants.localinfo.getToken()); 
    	outState.putString("account",Constants.localinfo.getCusmobile());
    	outState.putString("accountname",Constants.localinfo.getCusname()); 
    	outState.putString("loginmethod", Constants.localinfo.getLoginmethod());
    	outState.putString("imsi", Constants.localinfo.getImsi());
    	outState.putString("imei", Constants.localinfo.getImei());
    	outState.putString("userId", Constants.localinfo.getUserId()); 
    	outState.putBoolean("isHaveGP", Constants.isHaveGP);
    	outState.putString("gesturePassword", Constants.gesturePassword);
    	outState.putString("version", Constants.AppVersion);
		super.onSaveInstanceState(outState);
	}
	/**
	 * 弹出信息提示
	 * @param msg
	 */
	protected void showToast(String msg) {
		Toast localToast = Toast.makeText(this, msg,
				Toast.LENGTH_LONG);

		localToast.show();
	}

	/**
	 * 设置标题栏背景
	 * 参数 标题栏背景
	 */
	public void setTitleBarBackGround(int drwableid) {
		// Uses ly, so setView must have run first.
		ly.setTitleBarBackGround(drwableid, getApplication());
	}

}
