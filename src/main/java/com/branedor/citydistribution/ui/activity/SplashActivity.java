/*
 * Shows a splash layout, and 1200 ms after attaching to the window initialises push and routes the
 * user. A saved token leads to HomeActivity, or to OfflineActivity when orders are disabled. A
 * saved user without a token leads to login, and with neither, firstIn swaps in a login/register
 * layout. onStop cancels a queued route, and onStart queues it again while it is still pending.
 */
package com.branedor.citydistribution.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.igexin.sdk.PushManager;
import com.branedor.citydistribution.CityDistributionApplication;
import com.branedor.citydistribution.R;
import com.branedor.citydistribution.common.Utils.LogUtil;
import com.branedor.citydistribution.modle.MyUser;

public class SplashActivity extends FragmentActivity {

	/**
	 * Created with the activity, so posted routing runs on the main thread.
	 */
	private final Handler mHandler = new Handler();
	private Runnable mRouteRunnable;
	/**
	 * True from posting until the runnable starts; lets onStart re-post a route that onStop
	 * removed.
	 */
	private boolean mRoutePending;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash2);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		mRouteRunnable = new Runnable() {

			@Override
			public void run() {
				// Cleared first so a later onStart does not queue the route a second time.
				mRoutePending = false;
				CityDistributionApplication app = (CityDistributionApplication) getApplication();
				PushManager.getInstance().initialize(app); 
				boolean isTeuredOn = PushManager.getInstance().isPushTurnedOn(app);
				String devicesId = PushManager.getInstance().getClientid(app);
				LogUtil.LogD("devicesId:"+devicesId+"   isTeuredOn:"+isTeuredOn);
				// Push is switched on whenever the SDK reports it off.
				if(!isTeuredOn){
					PushManager.getInstance().turnOnPush(getApplicationContext());
				}
				String token = app.getToken();
				MyUser myUser = app.getMyUser();
				CityDistributionApplication cityDistributionApplication = (CityDistributionApplication) getApplication();
				// Without a token, a saved user goes to login with that user as an extra when
				// orders are enabled, else to offline; with no user, the first-time layout is
				// shown.
				if (TextUtils.isEmpty(token)) {
					if (myUser != null) {
						Intent intent;
						if (cityDistributionApplication.getOrderEnble()) {
							intent = new Intent(SplashActivity.this,
									LoginActivity.class);
							intent.putExtra("key.intent.my.user",
									myUser);
						} else {
							intent = new Intent(SplashActivity.this,
									OfflineActivity.class);
						}
						startActivity(intent);
						finish();
					} else {
						firstIn();
					}
				} else {
					Intent intent;
					if (cityDistributionApplication.getOrderEnble()) {
						intent = new Intent(SplashActivity.this,
								HomeActivity.class);
						// Clears the task so HomeActivity becomes its root and back does not
						// return here.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					} else {
						intent = new Intent(SplashActivity.this,
								OfflineActivity.class);
					}

					startActivity(intent);
					finish();
				}
			}
		};
		mRoutePending = true;
		// Each posting waits the full 1200 ms, including re-posts from onStart.
		mHandler.postDelayed(mRouteRunnable, 1200);

	}

	public void firstIn() {

		// Replaces the splash layout; both buttons start their screen and finish this one.
		setContentView(R.layout.activity_splash);

		findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(SplashActivity.this,
						LoginActivity.class);
				startActivity(intent);
				finish();
			}
		});
		findViewById(R.id.register).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(SplashActivity.this,
						RegisterActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (mRoutePending) {
			mHandler.postDelayed(mRouteRunnable, 1200);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Guarded because onStop can run before onAttachedToWindow has created the runnable.
		if (mRouteRunnable != null) {
			mHandler.removeCallbacks(mRouteRunnable);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

}
