/*
 * Drives the forgotten-password screen, where the user enters a phone number, requests an SMS
 * code, and then submits the code with a new password. The code button runs validation, a network
 * check and an asynchronous API call. The call's success callback starts a 60-second countdown on
 * the handler, which re-enables the button when the count reaches zero. The submit button checks
 * the phone, the password length and the code before calling the reset API, and it closes the
 * screen on success. The isDestory flag is cleared in setContentView and set in onDestroy, and it
 * stops the countdown from rescheduling itself once the activity is destroyed.
 */
package com.branedor.citydistribution.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.branedor.app.ZxrApp;
import com.branedor.citydistribution.CityDistributionApplication;
import com.branedor.citydistribution.R;
import com.branedor.citydistribution.common.Utils.LogUtil;
import com.branedor.citydistribution.common.Utils.UiUtil;
import com.branedor.citydistribution.framwork.activity.AbsDialogLoadActivity;
import com.branedor.lib.network.citydistribution.CityDistributionApi;
import com.branedor.lib.network.citydistribution.IApiListener;
import com.branedor.lib.network.citydistribution.ResponseResult;
import com.branedor.lib.util.EditorUitl;
import com.branedor.lib.util.StringPatternUtil;

/**
 * 类说明: 忘记密码界面
 */
public class ForgetPwActivity extends AbsDialogLoadActivity {
    EditText et_phone;
    EditText et_auth;
    EditText et_password;
    Button bt_auth;
    Button bt_ok;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_getpassword);
        // Cleared here so the countdown handler keeps rescheduling while the screen is alive,
        // since the field starts as true and onDestroy sets it back.
        isDestory = false;
    }

    @Override
    protected void findView(Bundle savedInstanceState) {
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_auth = (EditText) findViewById(R.id.et_auth);
        et_password = (EditText) findViewById(R.id.et_password);
        bt_auth = (Button) findViewById(R.id.bt_auth);
        bt_ok = (Button) findViewById(R.id.bt_ok);
    }

    @Override
    protected void setListener(Bundle savedInstanceState) {
        bt_ok.setOnClickListener(this);
        bt_auth.setOnClickListener(this);

        EditorUitl.bindViewClickToEditText(et_password, findViewById(R.id.bt_ok));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_auth:
                String phone = et_phone.getText().toString();
                // Both buttons repeat this phone check, and a failed check breaks out of the
                // switch before any request is sent.
                if (TextUtils.isEmpty(phone) || !StringPatternUtil.isMobile(phone)) {
                    UiUtil.showToast(getApplicationContext(), "请输入有效电话号码");
                    break;
                }
                if (!UiUtil.isNetworkAvailable(this)) {
                    UiUtil.showToast(getApplicationContext(), "网络连接失败，请检查网络");
                    break;
                }
                // Disabled before the request so that repeated taps cannot ask for more codes
                // while it is in flight. Only onError or the end of the countdown enables it
                // again.
                bt_auth.setEnabled(false);
                bt_auth.setText("发送中");
                CityDistributionApi.getForgetSmscode(getTaskManager(), (ZxrApp) getApplication(), phone, new IApiListener() {
                    @Override
                    public void onTaskPreExecute(int action) {

                    }

                    @Override
                    public boolean onSuccess(ResponseResult obj) {
                        bt_auth.setEnabled(false);
                        // Example: time starts at 60, and the first message arrives one second
                        // later and shows 59. The button unlocks after sixty ticks, when time
                        // reaches 0.
                        time = 60;
                        bt_auth.setText("已发送(" + time + "s)");
                        bt_auth.setTextColor(getResources().getColor(R.color.gray_text));

                        handler.sendEmptyMessageDelayed(0, 1000);
                        return true;
                    }

                    @Override
                    public void onError(ResponseResult obj) {
                        bt_auth.setEnabled(true);
                        bt_auth.setText("重新获取");
                        bt_auth.setTextColor(getResources().getColor(R.color.white));
                    }

                    @Override
                    public void onCancel(int what) {

                    }

                    @Override
                    public void asyncSuccess(ResponseResult obj) {

                    }

                    @Override
                    public void tokenFailure() {
                        ((CityDistributionApplication) getApplication()).setToken("");
                        UiUtil.showToast(ForgetPwActivity.this, "登录信息已失效，请重新登录");
                        Intent intent = new Intent(ForgetPwActivity.this, SplashActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                });

                break;
            case R.id.bt_ok:
                // Reuses the phone variable declared in the bt_auth case, because both cases share
                // the switch's scope.
                phone = et_phone.getText().toString();
                String authCode = et_auth.getText().toString();
                String pwd = et_password.getText().toString();
                if (TextUtils.isEmpty(phone) || !StringPatternUtil.isMobile(phone)) {
                    UiUtil.showToast(getApplicationContext(), "请输入有效电话号码");
                    break;
                }
                // The password must be 6 to 18 characters inclusive, so 5 characters fail here and
                // 19 fail the next check.
                if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
                    UiUtil.showToast(getApplicationContext(), "请输入6位以上密码");
                    break;
                }
                if (pwd.length() > 18) {
                    UiUtil.showToast(getApplicationContext(), "密码长度不能大于18位");
                    break;
                }
                // The code is only checked for being non-empty before it is sent.
                if (TextUtils.isEmpty(authCode)) {
                    UiUtil.showToast(getApplicationContext(), "请输入短信验证码");
                    break;
                }
                // Only the success hook is overridden here, and the wrapper built with this
                // activity receives the other callbacks.
                CityDistributionApi.setForgetPwd(getTaskManager(), (ZxrApp) getApplication(), phone, pwd, authCode, new IApiListener.WapperApiListener(this) {
                    @Override
                    protected boolean onHandleSuccess(ResponseResult obj) {
                        UiUtil.showToast(ForgetPwActivity.this.getApplicationContext(), "修改密码成功");
                        ForgetPwActivity.this.finish();
                        return true;
                    }

                });
                break;
        }
    }

    boolean isDestory = true;

    /**
     * Remaining seconds of the resend countdown. It is set to 60 on a successful code request and
     * lowered by one per handler message.
     */
    long time;
    // Counts the resend countdown down once per second
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.LogD("time:" + time);

            // The decrement and the label update run on every message, and isDestory only gates
            // the final reset or the next reschedule.
            time--;
            bt_auth.setText("已发送(" + time + "s)");
            bt_auth.setTextColor(getResources().getColor(R.color.gray_text));
            if (!isDestory) {
                // At zero the button is restored to its retry state. Otherwise another message is
                // queued one second later, so each message produces exactly one tick.
                if (time <= 0) {
                    bt_auth.setEnabled(true);
                    bt_auth.setText("重新获取");
                    bt_auth.setTextColor(getResources().getColor(R.color.white));
                } else {
                    handler.sendEmptyMessageDelayed(0, 1000);
                }
            }

        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy so that a pending handler message no longer queues further
        // countdown ticks.
        isDestory = true;
    }

    @Override
    protected int getLoadAction() {
        return 10;
    }

    @Override
    protected String getLoadText() {
        return "请稍后";
    }
}
