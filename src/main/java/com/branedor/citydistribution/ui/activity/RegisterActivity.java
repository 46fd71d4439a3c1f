/*
 * Registration form. bt_auth sends an SMS code for a valid phone number and runs a 60-second
 * countdown through the Handler. bt_next checks the fields, registers, then logs in with the same
 * phone and password. A successful login stores the returned token on the application and replaces
 * this screen with FillInTheInformationActivity. The selected state of tv_agree is the agreement
 * flag and also sets whether bt_next is enabled. isDestory is false only between setContentView
 * and onDestroy, and it tells the countdown when to stop rescheduling itself.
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
import android.widget.TextView;

import com.branedor.app.ZxrApp;
import com.branedor.citydistribution.R;
import com.branedor.citydistribution.common.Utils.LogUtil;
import com.branedor.citydistribution.common.Utils.UiUtil;
import com.branedor.citydistribution.framwork.activity.AbsDialogLoadActivity;
import com.branedor.citydistribution.ui.widget.MyLoadingDialog;
import com.branedor.lib.network.citydistribution.CityDistributionApi;
import com.branedor.lib.network.citydistribution.IApiListener;
import com.branedor.lib.network.citydistribution.ResponseResult;
import com.branedor.lib.util.StringPatternUtil;

public class RegisterActivity extends AbsDialogLoadActivity {
	EditText et_phone, et_auth, et_password, et_invite, et_name;
	Button bt_auth, bt_next;
	TextView tv_agree;
	TextView tv_agreement;
	MyLoadingDialog myLoadingDialog;

	@Override
	protected void findView(Bundle savedInstanceState) {
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_auth = (EditText) findViewById(R.id.et_auth);
		et_password = (EditText) findViewById(R.id.et_password);
		et_invite = (EditText) findViewById(R.id.et_invite);
		et_name = (EditText) findViewById(R.id.et_name);
		bt_auth = (Button) findViewById(R.id.bt_auth);
		bt_next = (Button) findViewById(R.id.bt_next);
		// Starts enabled because tv_agree starts selected; toggling tv_agree keeps the two states
		// equal.
		bt_next.setEnabled(true);
		tv_agree = (TextView) findViewById(R.id.tv_agree);
		tv_agree.setSelected(true);
		tv_agreement = (TextView) findViewById(R.id.tv_agreement);

	}

	@Override
	protected void setListener(Bundle savedInstanceState) {
		bt_next.setOnClickListener(this);
		tv_agree.setOnClickListener(this);
		tv_agreement.setOnClickListener(this);
		bt_auth.setOnClickListener(this);
	}

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_register);
		// Marks the screen live so countdown ticks keep rescheduling; the field initialiser and
		// onDestroy set it back to true.
		isDestory = false;
	}

	boolean isDestory = true;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_next:
			doRegister();
			break;
		case R.id.bt_auth:
			final String phone1 = et_phone.getText().toString();
			// Same phone rule as doRegister, checked before any request so an invalid number sends
			// nothing.
			if (TextUtils.isEmpty(phone1)
					|| !StringPatternUtil.isMobile(phone1)) {
				UiUtil.showToast(getApplicationContext(), "请输入有效电话号码");
				return;
			}
			if (!(UiUtil.isNetworkAvailable(this) == true)) {
				UiUtil.showToast(getApplicationContext(), "网络连接失败，请检查网络");
				return;
			}
			// Disabled before the request so repeated taps cannot send several codes; only onError
			// or the end of the countdown enables it again.
			bt_auth.setEnabled(false);
			bt_auth.setText("发送中");
			bt_auth.setTextColor(getResources().getColor(R.color.gray_text));
			CityDistributionApi.registerSms(getTaskManager(),
					(ZxrApp) getApplicationContext(), phone1,
					new IApiListener.WapperApiListener(this) {

						@Override
						protected boolean onHandleSuccess(
								ResponseResult response) {
							LogUtil.LogD("onHandleSuccess:");
							bt_auth.setEnabled(false);
							bt_auth.setTextColor(getResources().getColor(
									R.color.gray_text));
							// The countdown starts at 60. The first message, 1000 ms later, shows
							// 59, and after 60 ticks time reaches 0 and the button resets.
							time = 60;
							bt_auth.setText("已发送(" + time + "s)");
							handler.sendEmptyMessageDelayed(0, 1000);
							return true;
						}

						@Override
						public void onError(ResponseResult response) {
							super.onError(response);
							// On failure the button is restored at once with the retry label and
							// no countdown.
							bt_auth.setEnabled(true);
							bt_auth.setTextColor(getResources().getColor(
									R.color.white));
							bt_auth.setText("重新获取");
						}

					});

			break;
		case R.id.tv_agree:
			// Both lines read the old state. If tv_agree was selected, bt_next is disabled and
			// tv_agree unselected; if it was not, both turn on.
			bt_next.setEnabled(!tv_agree.isSelected());
			tv_agree.setSelected(tv_agree.isSelected() ? false : true);
			break;
		case R.id.tv_agreement:
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("intent_url",
					CityDistributionApi.getUrlAuthLicences());
			intent.putExtra("intent_title", getResources()
					.getString(R.string.user_agreement));
			startActivity(intent);
			break;
		}
	}

	long time;

	/**
	 * Created on the main thread as a field initialiser, so its messages run on the UI thread and
	 * can touch bt_auth.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			LogUtil.LogD("time:" + time);
			time--;
			// At 0 this "(0s)" label is replaced at once by the reset label below.
			bt_auth.setText("已发送(" + time + "s)");
			// After onDestroy no further tick is scheduled, so the chain ends with the current
			// message.
			if (!isDestory) {
				if (time <= 0) {
					bt_auth.setEnabled(true);
					bt_auth.setTextColor(getResources().getColor(R.color.white));
					bt_auth.setText("重新获取");
				} else {
					handler.sendEmptyMessageDelayed(0, 1000);
				}
			}
		};
	};

	// 注册
	private void doRegister() {
		final String phone = et_phone.getText().toString();
		final String pwd = et_password.getText().toString();
		final String authCode = et_auth.getText().toString();
		final String inviteStr = et_invite.getText().toString();
		// username and inviteStr are sent without any check and may be empty.
		String username = et_name.getText().toString();
		// Checks stop at the first rule that fails, in this order: phone, password length,
		// agreement, SMS code.
		if (TextUtils.isEmpty(phone) || !StringPatternUtil.isMobile(phone)) {
			UiUtil.showToast(getApplicationContext(), "请输入有效电话号码");
			return;
		}
		// The password must be 6 to 18 characters: 5 is rejected here, 18 passes, and 19 fails the
		// next check.
		if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
			UiUtil.showToast(getApplicationContext(), "请输入6位以上密码");
			return;
		}
		if (pwd.length() > 18) {
			UiUtil.showToast(getApplicationContext(), "密码长度不能大于18位");
			return;
		}
		if (!tv_agree.isSelected()) {
			UiUtil.showToast(getApplicationContext(), "您是否同意用户协议");
			return;
		}
		if (TextUtils.isEmpty(authCode)) {
			UiUtil.showToast(getApplicationContext(), "请输入短信验证码");
			return;
		}
		// 去后台注册
		myLoadingDialog = getMyLoadingDialog();
		myLoadingDialog.setLoadText("请稍等");
		CityDistributionApi.register(getTaskManager(),
				(ZxrApp) getApplicationContext(), username, pwd, authCode,
				phone, inviteStr,
				new IApiListener.WapperApiListener(this) {

					// A successful registration starts a login with the same phone and pwd,
					// captured as finals; only the login's own success leaves this screen.
					@Override
					protected boolean onHandleSuccess(ResponseResult response) {
						// 登录
						CityDistributionApi.login(getTaskManager(),
								(ZxrApp) getApplicationContext(), phone, pwd,
								new IApiListener.WapperApiListener(RegisterActivity.this) {

									@Override
									protected boolean onHandleSuccess(
											ResponseResult response) {
										// 保存token
										((ZxrApp) getApplication())
												.setToken((String) response
														.getData());
										// 跳转填写信息页面
										Intent i = new Intent(
												RegisterActivity.this,
												FillInTheInformationActivity.class);
										i.putExtra(
												"key.intent.is.add",
												true);
										// finish() after startActivity removes the registration
										// form, so back does not return to it.
										startActivity(i);
										finish();
										return true;
									}

									@Override
									public void onError(
											ResponseResult response) {
										super.onError(response);
										myLoadingDialog.dismiss();
									}

									@Override
									public void onCancel(int dlgWhich) {
										super.onCancel(dlgWhich);
										myLoadingDialog.dismiss();
									}
								});
						return true;
					}

					@Override
					public void onError(ResponseResult response) {
						super.onError(response);
						// If either request fails or is cancelled, the loading dialog is dismissed
						// and the form can be used again.
						myLoadingDialog.dismiss();
					}

					@Override
					public void onCancel(int dlgWhich) {
						super.onCancel(dlgWhich);
						myLoadingDialog.dismiss();
					}
				});
	}

	@Override
	protected int getLoadAction() {
		return 0;
	}

	@Override
	protected String getLoadText() {
		return null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set after super.onDestroy; the next pending countdown tick sees it and stops
		// rescheduling.
		isDestory = true;
	}
}
