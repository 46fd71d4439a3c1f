/*
 * Common base activity that listens for connectivity changes and a dispatch broadcast while
 * started. It reports sessions to Umeng analytics on resume and pause, and owns a lazily created
 * TaskManager and loading dialog. The receiver is registered in onStart and removed in onStop, so
 * only started activities get these broadcasts. Connectivity changes go to the netWorkChanger
 * hook, and dispatch broadcasts replace the full-screen DispatchWindow. onDestroy and finish tear
 * down the window, tasks and dialog the activity created.
 */
package com.branedor.citydistribution.framwork.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.umeng.analytics.MobclickAgent;
import com.branedor.citydistribution.R;
import com.branedor.citydistribution.common.Utils.LogUtil;
import com.branedor.citydistribution.ui.widget.DispatchWindow;
import com.branedor.citydistribution.ui.widget.MyLoadingDialog;
import com.branedor.lib.network.task.TaskManager;

public class BaseActivity extends FragmentActivity {

    MyConnectiChange myConnectiChange;
    TaskManager taskManager;

    public static final String ACTION_DISPATCH_CASE = "action.dispatch.case";

    public static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    /**
     * 通过fragment在FragmentPagerAdapter 中的位置(position)和期id，返回fragment的名称。
     *
     * @param viewId
     * @param id
     * @return
     */
    protected String makeFragmentName(int viewId, long id) {
        // This is the tag format FragmentPagerAdapter gives the fragments it adds, so
        // findFragmentByTag can find one; viewId 5 and id 0 give "android:switcher:5:0".
        return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public TaskManager getTaskManager() {
        // Created on first use, and again after onDestroy has cleared the field.
        if (taskManager == null) {
            taskManager = TaskManager.getInstance(3);
        }
        return taskManager;
    }


    @Override
    protected void onStart() {
        super.onStart();
        // 创建广播接收器,监听网络连接状态改变
        registerDateTransReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unRegisterDateTransReceiver();

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("onResumeBase", "BaseActivity onResume");
        MobclickAgent.onResume(this);
        // Subclasses put their resume work in doOnResume, which runs after the analytics call.
        doOnResume();
    }


    protected void doOnResume() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The window is dismissed before super.onDestroy so it is not left attached to the closing
        // activity.
        if (dispatchWindow != null && dispatchWindow.isShowing()) {
            dispatchWindow.dismiss();
        }
        super.onDestroy();
        // Cancels the tasks this manager holds. The field is then dropped, so a later
        // getTaskManager builds a fresh manager.
        if (taskManager != null) {
            taskManager.cancelAll();
        }
        taskManager = null;

    }

    MyLoadingDialog myLoadingDialog;

    /***
     * 获取一个自定义的LoadingDialog
     *
     * @return
     */
    public MyLoadingDialog getMyLoadingDialog() {
        if (myLoadingDialog == null) {
            myLoadingDialog = new MyLoadingDialog(this);
        }
        return myLoadingDialog;
    }

    protected void netWorkChanger() {

    }

    private void registerDateTransReceiver() {
        LogUtil.LogD("registerDateTransReceiver " + ConnectivityManager.CONNECTIVITY_ACTION);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(ACTION_DISPATCH_CASE);
        intentFilter.setPriority(1000);
        // One receiver object is kept and reused across start and stop cycles.
        if (myConnectiChange == null)
            myConnectiChange = new MyConnectiChange();
        registerReceiver(myConnectiChange, intentFilter);// 注册监听

    }

    private void unRegisterDateTransReceiver() {
        LogUtil.LogD("unRegisterDateTransReceiver " + ConnectivityManager.CONNECTIVITY_ACTION);
        // The null check covers an onStop that comes before any receiver was created.
        if (myConnectiChange != null) {
            unregisterReceiver(myConnectiChange);
        }
    }


    /**
     * Routes by action: connectivity events go to netWorkChanger and dispatch events to
     * checkAndPopDispatch; anything else is ignored.
     */
    class MyConnectiChange extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                netWorkChanger();
            } else if (ACTION_DISPATCH_CASE.equals(action)) {
                checkAndPopDispatch();
            }
        }
    }


    DispatchWindow dispatchWindow;

    /**
     * Each broadcast dismisses any earlier window, then inflates and shows a new one.
     */
    private void checkAndPopDispatch() {
        if (dispatchWindow != null && dispatchWindow.isShowing()) {
            dispatchWindow.dismiss();
        }
        // Inflated with a null parent, so the layout root's own params are dropped and the
        // window's MATCH_PARENT size applies.
        final View contentView = LayoutInflater.from(this).inflate(R.layout.pop_dispatch, null);

        dispatchWindow = new DispatchWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View decorView = getWindow().getDecorView();
        // Anchored to the decor view at the top-left corner with no offset, so the window covers
        // the whole activity.
        dispatchWindow.showAtLocation((FrameLayout) decorView, Gravity.TOP | Gravity.LEFT, 0, 0);


    }

    @Override
    public void finish() {
        // Dismissed before super.finish so the dialog does not outlive the closing activity.
        if (myLoadingDialog != null) {
            myLoadingDialog.dismiss();
        }
        super.finish();
    }
}
