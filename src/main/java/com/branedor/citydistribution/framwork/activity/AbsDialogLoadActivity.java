/*
 * Base for screens that load data through asynchronous tasks and show a shared loading dialog
 * while the task whose action matches getLoadAction runs. onCreate first lets the parent classes
 * build the title-bar root. It then calls the subclass hooks in a fixed order: before,
 * setContentView, after, findView, setListener, so views exist before their listeners are
 * attached. The task callbacks open the dialog on pre-execute and close it on success, error or
 * cancel. A token failure sends the user back to the splash screen.
 */
package com.branedor.citydistribution.framwork.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.branedor.citydistribution.CityDistributionApplication;
import com.branedor.citydistribution.common.Utils.UiUtil;
import com.branedor.citydistribution.ui.activity.SplashActivity;
import com.branedor.lib.network.citydistribution.IApiListener;
import com.branedor.lib.network.citydistribution.ResponseResult;

/**
 * 异步任务请求数据Activity基类
 */
public abstract class AbsDialogLoadActivity extends TitleBarActivity implements View.OnClickListener, IApiListener.IHandleTask {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must come first, because TitleBarActivity builds rootView there and the
        // subclass's layout calls are added into it.
        super.onCreate(savedInstanceState);
        beforeSetContentView(savedInstanceState);
        setContentView(savedInstanceState);
        afterSetContentView(savedInstanceState);
        initView(savedInstanceState);

    }

    /**
     * 设置视图之前调用
     *
     * @param savedInstanceState
     */
    protected void beforeSetContentView(Bundle savedInstanceState) {

    }

    protected void afterSetContentView(Bundle savedInstanceState) {

    }

    /**
     * 查找控件
     *
     * @param savedInstanceState
     */
    protected abstract void findView(Bundle savedInstanceState);

    /**
     * 设置布局
     *
     * @param savedInstanceState
     */
    protected abstract void setContentView(Bundle savedInstanceState);

    /**
     * 设置监听
     *
     * @param savedInstanceState
     */
    protected abstract void setListener(Bundle savedInstanceState);

    /**
     * 初始化View
     *
     * @param
     */
    private void initView(Bundle savedInstanceState) {
        findView(savedInstanceState);
        setListener(savedInstanceState);
    }

    @Override
    public void onClick(View v) {

    }

    protected abstract int getLoadAction();

    protected abstract String getLoadText();

    @Override
    public void onTaskPreExecute(int taskAction) {
        // Tasks with any other action code run without showing the dialog.
        if (getLoadAction() == taskAction) {
            getMyLoadingDialog().setLoadText(getLoadText());
            getMyLoadingDialog().setCancelable(cancelable());
            getMyLoadingDialog().show();
        }

    }

    /**
     * Subclasses override this to let the user dismiss the loading dialog; by default it stays up
     * until a task callback closes it.
     */
    protected boolean cancelable() {
        return false;
    }

    @Override
    public void asyncSuccess(ResponseResult obj) {

    }

    @Override
    public void onSuccess(ResponseResult obj) {
        int taskAction = obj.action;
        if (getLoadAction() == taskAction) {
            if (getMyLoadingDialog() != null && getMyLoadingDialog().isShowing()) {
                getMyLoadingDialog().dismiss();
            }
        }

    }

    @Override
    public void onError(ResponseResult obj) {
        // 错误处理
        Toast.makeText(getApplicationContext(), obj.getMessage(), Toast.LENGTH_SHORT).show();
        // The toast appears for every failed task, but only the matching task closes the dialog.
        if (getLoadAction() == obj.action) {
            if (getMyLoadingDialog() != null && getMyLoadingDialog().isShowing()) {
                getMyLoadingDialog().dismiss();
            }
        }
    }

    @Override
    public void onCancel(int taskAction) {
        // Unlike success and error, a cancel closes the dialog whatever the task action.
        if (getMyLoadingDialog() != null && getMyLoadingDialog().isShowing()) {
            getMyLoadingDialog().dismiss();
        }

    }

    @Override
    public void tokenFailure() {
        CityDistributionApplication cityApplication = (CityDistributionApplication) getApplication();
        // The stored token is cleared before the splash screen opens, so the next start does not
        // reuse the rejected token.
        cityApplication.setToken("");
        UiUtil.showToast(this, "登录信息已失效，请重新登录");
        Intent intent = new Intent(this, SplashActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity in the task, so Back cannot
        // return to screens that held the old login.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }
}
