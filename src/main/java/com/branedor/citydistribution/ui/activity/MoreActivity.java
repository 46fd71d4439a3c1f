/*
 * Settings-style screen with list items for the app version, about page, user agreement and four
 * fragment entries. On load it shows the installed versionName as the update item's hint and
 * starts a Umeng update check whose result only changes that hint. Tapping the update item starts
 * another check, with a listener that shows the update dialog or a toast. The listener is
 * registered through static calls on UmengUpdateAgent, so each registration replaces the previous
 * one, and onDestroy clears it.
 */
package com.branedor.citydistribution.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;
import com.branedor.citydistribution.R;
import com.branedor.citydistribution.common.Utils.UiUtil;
import com.branedor.citydistribution.framwork.activity.AbsDialogLoadActivity;
import com.branedor.citydistribution.ui.widget.CommonListItemView;
import com.branedor.lib.network.citydistribution.CityDistributionApi;

public class MoreActivity extends AbsDialogLoadActivity {
	CommonListItemView cliv_update, cliv_about, cliv_auth, cliv_invitation,
			cliv_evaluate, cliv_sign, cliv_mevaluate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_more);
		getTitleBar().setTitle("关于");
	}

	@Override
	protected void findView(Bundle savedInstanceState) {
		cliv_auth = (CommonListItemView) findViewById(R.id.cliv_auth);
		cliv_invitation = (CommonListItemView) findViewById(R.id.cliv_invitation);
		cliv_evaluate = (CommonListItemView) findViewById(R.id.cliv_evaluate);
		cliv_sign = (CommonListItemView) findViewById(R.id.cliv_sign);
		cliv_mevaluate = (CommonListItemView) findViewById(R.id.cliv_mevaluate);
		cliv_update = (CommonListItemView) findViewById(R.id.cliv_update);
		cliv_about = (CommonListItemView) findViewById(R.id.cliv_about);
		// A NameNotFoundException is ignored and leaves the hint as the layout defines it.
		try {
			String pkName = this.getPackageName();
			String version = this.getPackageManager().getPackageInfo(pkName, 0).versionName;
			cliv_update.setHint(version);
		} catch (PackageManager.NameNotFoundException e) {
		}

		// Auto popup is off and the dialog listener is cleared before this forceUpdate call, so
		// the listener below can only turn the hint into a new-version notice on UpdateStatus.Yes.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.forceUpdate(this);
		UmengUpdateAgent.setDialogListener(null);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

			@Override
			public void onUpdateReturned(int updateStatus,
					UpdateResponse updateInfo) {
				switch (updateStatus) {
				case UpdateStatus.Yes: // has update
					cliv_update.setHint("有新版本");
					break;
				case UpdateStatus.No: // has no update
					break;
				default:
				}
			}
		});
	}

	@Override
	protected void setListener(Bundle savedInstanceState) {
		// this is passed as the listener, so every tap on these seven items arrives at onClick
		// below.
		cliv_auth.setOnClickListener(this);
		cliv_invitation.setOnClickListener(this);
		cliv_evaluate.setOnClickListener(this);
		cliv_sign.setOnClickListener(this);
		cliv_mevaluate.setOnClickListener(this);
		cliv_update.setOnClickListener(this);
		cliv_about.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Replaces the hint-only listener set in findView. UpdateStatus.Yes shows Umeng's update
		// dialog, No and Timeout show toasts, and NoneWifi or any other status does nothing.
		case R.id.cliv_update:
			UmengUpdateAgent.forceUpdate(this);
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

				@Override
				public void onUpdateReturned(int updateStatus,
						UpdateResponse updateInfo) {
					switch (updateStatus) {
					case UpdateStatus.Yes: // has update
						UmengUpdateAgent.showUpdateDialog(
								MoreActivity.this, updateInfo);
						break;
					case UpdateStatus.No: // has no update
						UiUtil.showToast(MoreActivity.this, "已经是最新版本了");
						break;
					case UpdateStatus.NoneWifi: // none wifi
						break;
					case UpdateStatus.Timeout: // time out
						UiUtil.showToast(MoreActivity.this, "请检查网络");
						break;
					}
				}
			});
			break;
		case R.id.cliv_about: {
			Intent i = new Intent(this, WebViewActivity.class);
			// Extras keyed intent_url and intent_title carry the page address and title; the about
			// and agreement items differ only in these two values.
			i.putExtra("intent_url", CityDistributionApi.getUrlAbout());
			i.putExtra("intent_title", getResources().getString(R.string.about));
			startActivity(i);
			break;
		}
		case R.id.cliv_auth: {
			Intent i = new Intent(this, WebViewActivity.class);
			i.putExtra("intent_url", CityDistributionApi.getUrlAuthLicences());
			i.putExtra("intent_title",
					getResources().getString(R.string.user_agreement));
			startActivity(i);
			break;
		}
		// The four fragment items pass 0, 1, 2 and 3 to UiUtil.jumpSimpleFragment with no extra
		// arguments; OfflineActivity's invite button also passes 0.
		case R.id.cliv_invitation:
			UiUtil.jumpSimpleFragment(this, 0, null);
			break;
		case R.id.cliv_evaluate:
			UiUtil.jumpSimpleFragment(this, 1, null);
			break;
		case R.id.cliv_sign:
			UiUtil.jumpSimpleFragment(this, 2, null);
			break;
		case R.id.cliv_mevaluate:
			UiUtil.jumpSimpleFragment(this, 3, null);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The listener was set through a static call on UmengUpdateAgent and its anonymous class
		// holds this activity, so it is cleared as the screen is destroyed.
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
