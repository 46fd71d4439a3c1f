/*
 * Login screen: it checks a phone number and a password of 6 to 18 characters, sends them to
 * CityDistributionApi.login, stores the returned token on the application and replaces the task
 * with HomeActivity. When the launching intent carries a MyUser under KEY_INTENT_MY_USER, the
 * screen becomes a returning-user view with the avatar, the phone field filled in, a transparent
 * title bar and white text over a background image. The register and forgot-password links each
 * open their own activity.
 */
package com.branedor.citydistribution.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branedor.app.ZxrApp;
import com.branedor.citydistribution.CityDistributionApplication;
import com.branedor.citydistribution.R;
import com.branedor.citydistribution.common.SwitchImageLoader;
import com.branedor.citydistribution.common.Utils.UiUtil;
import com.branedor.citydistribution.framwork.activity.AbsDialogLoadActivity;
import com.branedor.citydistribution.modle.MyUser;
import com.branedor.lib.network.citydistribution.CityDistributionApi;
import com.branedor.lib.network.citydistribution.IApiListener;
import com.branedor.lib.network.citydistribution.ResponseResult;
import com.branedor.lib.util.EditorUitl;
import com.branedor.lib.util.StringPatternUtil;

public class LoginActivity extends AbsDialogLoadActivity implements
		View.OnClickListener {
	/**
	 * Intent extra key for a serialized MyUser, read in setContentView; when it is present,
	 * setListener applies the returning-user layout.
	 */
	public static final String KEY_INTENT_MY_USER = "key.intent.my.user";
	TextView tv_register;
	Button bt_login;
	EditText et_password, et_phone;
	View root, rl_head;
	ImageView iv_head;
	TextView tv_forgetPassword;

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_login);
		// setListener branches on myUser, so the user must be read before that hook runs; a
		// missing extra gives null and the plain layout.
		myUser = (MyUser) getIntent().getSerializableExtra(KEY_INTENT_MY_USER);
	}

	@Override
	protected void findView(Bundle savedInstanceState) {
		root = findViewById(R.id.sv_root);
		rl_head = findViewById(R.id.rl_head);
		iv_head = (ImageView) findViewById(R.id.iv_head);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_password = (EditText) findViewById(R.id.et_password);
		bt_login = (Button) findViewById(R.id.bt_login);
		tv_register = (TextView) findViewById(R.id.tv_register);
		tv_forgetPassword = (TextView) findViewById(R.id.tv_forgetPassword);
	}

	MyUser myUser;

	@Override
	protected void setListener(Bundle savedInstanceState) {
		// Needs the views from findView. The returning-user branch fills the phone field with
		// myUser.id and moves focus to the password, so only the password has to be typed.
		if (myUser != null) {
			rl_head.setVisibility(View.VISIBLE);
			SwitchImageLoader.getInstance().displayImage(
					myUser.head_img,
					iv_head,
					SwitchImageLoader
							.getDisplayOptions(R.drawable.zxr_default_head));
			et_phone.setText(myUser.id);
			et_password.requestFocus();

			// The cast assumes bt_login sits in a LinearLayout. Only the top margin changes, to 80
			// dp converted to pixels, and the other three margins are kept.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bt_login.getLayoutParams();
			lp.setMargins(lp.leftMargin, UiUtil.dip2px(this, 80), lp.rightMargin,
					lp.bottomMargin);
			bt_login.setLayoutParams(lp);
			bt_login.requestLayout();

			tv_register.setTextColor(Color.WHITE);
			tv_forgetPassword.setTextColor(Color.WHITE);
			getTitleBar().getView().setBackgroundColor(
					getResources().getColor(android.R.color.transparent));
			getRootView().setBackgroundResource(R.drawable.login_bg);
			getTitleBar().setTitle("登录").setTextColor(Color.WHITE);
		} else {
			// GONE removes the avatar block from the layout entirely, so it takes no space on a
			// fresh login.
			rl_head.setVisibility(View.GONE);
		}
		bt_login.setOnClickListener(this);
		tv_register.setOnClickListener(this);
		tv_forgetPassword.setOnClickListener(this);

		EditorUitl.bindViewClickToEditText(et_password,
				findViewById(R.id.bt_login));
	}

	@Override
	protected void doOnResume() {
		super.doOnResume();
	}

	@Override
	protected int getLoadAction() {
		return 0;
	}

	@Override
	protected String getLoadText() {
		return "登录中";
	}

	@Override
	protected boolean isShowBack() {
		return false;
	}

	@Override
	public void onClick(View v) {
		// Only the two links set an intent; the login button runs doLogin and leaves intent null,
		// so nothing is started after the switch.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.tv_register:
			intent = new Intent(getApplicationContext(), RegisterActivity.class);
			break;
		case R.id.tv_forgetPassword:
			intent = new Intent(getApplicationContext(), ForgetPwActivity.class);
			break;
		case R.id.bt_login:
			doLogin();
			break;
		default:
			break;
		}
		if (intent != null)
			startActivity(intent);
	}

	/**
	 * Checks run in order and stop at the first failure with a toast: the phone must be non-empty
	 * and pass StringPatternUtil.isMobile, then the password length must be 6 to 18 inclusive. For
	 * example, a 5-character password fails the second check, 18 characters pass and 19 fail the
	 * third. Only input that passes every check reaches the network call.
	 */
	private void doLogin() {
		String phone = et_phone.getText().toString();
		String pwd = et_password.getText().toString();
		if (TextUtils.isEmpty(phone) || !StringPatternUtil.isMobile(phone)) {
			UiUtil.showToast(getApplicationContext(), "请输入有效电话号码");
			return;
		}
		if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
			UiUtil.showToast(getApplicationContext(), "请输入6位以上密码");
			return;
		}
		if (pwd.length() > 18) {
			UiUtil.showToast(getApplicationContext(), "密码长度不能大于18位");
			return;
		}
		CityDistributionApi.login(getTaskManager(),
				(ZxrApp) this.getApplication(), phone, pwd,
				new IApiListener.WapperApiListener(this) {
					@Override
					protected boolean onHandleSuccess(ResponseResult obj) {
						// obj.data is cast directly to String as the session token, and it is
						// stored on the application before HomeActivity starts.
						CityDistributionApplication application = (CityDistributionApplication) getApplication();
						String token = (String) obj.data;
						application.setToken(token);
						// NEW_TASK with CLEAR_TASK drops every activity in the task, so pressing
						// back from HomeActivity cannot return to this login screen.
						Intent intent = new Intent(LoginActivity.this,
								HomeActivity.class);
						// 清除现在的活动
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);
						finish();
						return true;
					}
				});
	}
}
