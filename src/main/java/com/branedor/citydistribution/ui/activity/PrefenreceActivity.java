/*
 * Settings screen built on the AbsDialogLoadActivity hooks. setContentView inflates the layout,
 * findView binds the rows and starts a silent Umeng update check, and setListener makes this
 * activity the click handler, so findView must run before setListener. Tapping a row runs an
 * update check with feedback, opens the about page or the password screen, jumps to a simple
 * fragment, or asks to confirm logout. Logout clears the stored token and restarts the task at
 * SplashActivity. UmengUpdateAgent holds the update listener statically, so each check replaces it
 * and onDestroy clears it.
 */
package com.branedor.citydistribution.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.branedor.citydistribution.CityDistributionApplication;
import com.branedor.citydistribution.R;
import com.branedor.citydistribution.common.Utils.UiUtil;
import com.branedor.citydistribution.framwork.activity.AbsDialogLoadActivity;
import com.branedor.citydistribution.ui.widget.CommonListItemView;
import com.branedor.citydistribution.ui.widget.CustomDialog;
import com.branedor.lib.network.citydistribution.CityDistributionApi;

public class PrefenreceActivity extends AbsDialogLoadActivity {

	CommonListItemView cliv_about, cliv_psw, cliv_check, cliv_msg,
			cliv_update;
	Button logout;
	CustomDialog customDialog;

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		setContentView(R.layout.avtivity_prefenrece);
	}

	@Override
	protected void findView(Bundle savedInstanceState) {
		cliv_about = (CommonListItemView) findViewById(R.id.cliv_about);
		cliv_psw = (CommonListItemView) findViewById(R.id.cliv_psw);
		cliv_update = (CommonListItemView) findViewById(R.id.cliv_update);
		cliv_msg = (CommonListItemView) findViewById(R.id.cliv_msg);
		logout = (Button) findViewById(R.id.logout);
		try
		{
			// Shows the installed versionName as the hint of the update row; if the package lookup
			// fails, the hint from the layout stays.
			String pName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;// 版本名
			cliv_update.setHint(pName);
		}
		catch (PackageManager.NameNotFoundException e)
		{
		}
		
		// With auto popup off, this launch-time check shows no dialog. Its listener changes the
		// hint only when status 0 reports a newer version; any other status keeps the version
		// name.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.forceUpdate(this);
		UmengUpdateAgent.setDialogListener(null);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

			@Override
			public void onUpdateReturned(int updateStatus,
					UpdateResponse updateInfo) {
				switch (updateStatus) {
				case 0: // has update
					cliv_update.setHint("有新版本");
					break;
				}
			}
		});
	}

	@Override
	protected void setListener(Bundle savedInstanceState) {
		cliv_psw.setOnClickListener(this);
		cliv_about.setOnClickListener(this);
		logout.setOnClickListener(this);
		cliv_update.setOnClickListener(this);
		cliv_msg.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cliv_update:
			UmengUpdateAgent.forceUpdate(this);
			// Replaces the quiet listener set in findView, so a manual check answers with the
			// update dialog or a toast.
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

				@Override
				public void onUpdateReturned(int updateStatus,
						UpdateResponse updateInfo) {
					switch (updateStatus) {
					case 0: // has update
						UmengUpdateAgent.showUpdateDialog(PrefenreceActivity.this, updateInfo);
						break;
					case 1: // has no update
						UiUtil.showToast(PrefenreceActivity.this, "已经是最新版本了");
						break;
					case 3: // Time out
						UiUtil.showToast(PrefenreceActivity.this, "请检查网络");
						break;
					}
				}

			});
			break;
		case R.id.cliv_about:
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("intent_url", CityDistributionApi.getUrlAbout());
			intent.putExtra("intent_title", getResources().getString(R.string.about));
			startActivity(intent);
			break;
		case R.id.cliv_psw:
			Intent updatePassword = new Intent(this, UpdatePassword.class);
			startActivity(updatePassword);
			break;
		case R.id.cliv_msg:
			UiUtil.jumpSimpleFragment(this, 4, null);
			break;
		case R.id.logout:
			// The dialog is built once and reused; the isShowing check keeps repeated taps from
			// showing it twice.
			if (customDialog == null)
			{
				CustomDialog.Buidler buidler = new CustomDialog.Buidler();
				buidler.dialogLeftBtn = "确定";
				buidler.dialogRightBtn = "取消";
				buidler.dialogTitle = "提示";
				buidler.dialogContent = "您确定退出吗？";
				buidler.dialogLeftBtListener = new CustomDialog.DialogLeftBtListener()
				{
					@Override
					public void onLeftBtOnClick(CustomDialog dialog, View v)
					{
						((CityDistributionApplication) getApplication())
								.setToken("");
						Intent intent = new Intent(PrefenreceActivity.this,
								SplashActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						PrefenreceActivity.this.startActivity(intent);
						dialog.dismiss();
						
						finish();
					}
				};
				buidler.dialogRightBtListener = new CustomDialog.DialogRightBtListener()
				{
					@Override
					public void onRightBtOnClick(CustomDialog dialog, View v)
					{
						dialog.dismiss();
					}
				};
				customDialog = UiUtil.customViewDialog(this, buidler);
			}
			if (!customDialog.isShowing())
			{
				customDialog.show();
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Cleared before super.onDestroy so the static agent no longer calls back into this
		// finished activity.
		UmengUpdateAgent.setUpdateListener(null);
		super.onDestroy();
	}

	@Override
	protected int getLoadAction() {
		return 0;
	}

	@Override
	protected String getLoadText() {
		return null;
	}
}
