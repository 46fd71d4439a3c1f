/*
 * Changes the user's password: on button press both entries are length-checked and changePwd is
 * called with the user's mobile number. On success it shows a toast and closes.
 */
package com.branedor.citydistribution.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.branedor.app.ZxrApp;
import com.branedor.citydistribution.CityDistributionApplication;
import com.branedor.citydistribution.R;
import com.branedor.citydistribution.common.Utils.UiUtil;
import com.branedor.citydistribution.framwork.activity.AbsDialogLoadActivity;
import com.branedor.lib.network.citydistribution.CityDistributionApi;
import com.branedor.lib.network.citydistribution.IApiListener;
import com.branedor.lib.network.citydistribution.ResponseResult;

public class UpdatePassword extends AbsDialogLoadActivity{

	Button bt_ok;
	EditText et_before_ps;
	EditText et_after_ps;
	boolean isDestory=true;
	@Override
	protected void setContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_update_pwd);
		isDestory=false;
	}

	@Override
	protected void findView(Bundle savedInstanceState) {
		et_before_ps=(EditText) findViewById(R.id.et_before_ps);
		et_after_ps=(EditText) findViewById(R.id.et_after_ps);
		bt_ok=(Button) findViewById(R.id.bt_ok);
	}

	@Override
	protected void setListener(Bundle savedInstanceState) {
		bt_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_ok:
			String before_ps=et_before_ps.getText().toString();
			String after_ps=et_after_ps.getText().toString();
			// Both passwords need 6 to 18 characters, counted on the raw text; for example, a
			// 5-character entry hits this toast and a 19-character one the next.
			if(TextUtils.isEmpty(before_ps)||before_ps.length()<6||TextUtils.isEmpty(after_ps)||after_ps.length()<6){
				UiUtil.showToast(getApplicationContext(), "请输入6位以上密码");
			}else if(before_ps.length()>18||after_ps.length()>18){
				UiUtil.showToast(getApplicationContext(), "密码长度不能大于18位");
			}else{
				// The account is identified by the mobile number held in the application's user
				// base info.
				String moblie=((CityDistributionApplication)getApplication()).getUserBaseInfo().mobileNum;
				CityDistributionApi.changePwd(getTaskManager(),(ZxrApp)getApplication(), moblie, before_ps, after_ps, new IApiListener.WapperApiListener(this) {
					
					@Override
					protected boolean onHandleSuccess(ResponseResult obj) {
						UiUtil.showToast(UpdatePassword.this.getApplicationContext(), "修改密码成功");
						UpdatePassword.this.finish();
						return true;
					}
				});
				
			}
			break;

		default:
			break;
		}
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		isDestory=true;
	}

	@Override
	protected int getLoadAction() {
		// Fixed action value handed to the base loading class.
		return 27;
	}

	@Override
	protected String getLoadText() {
		return "请稍后";
	}

}
