/*
 * Off-duty home screen: it shows the cached user's avatar and name, then sends four independent
 * requests that fill an evaluation value, a rating bar and three counters. Tapping start work
 * turns order taking on for the application, plays a sound through SoundManager, and restarts the
 * task at HomeActivity with the boolean extra exr.intent.start.order.page set. The invite button
 * opens the same fragment as MoreActivity's invitation item. In each request, tokenFailure empties
 * the stored token and sends the user to SplashActivity, and back must be pressed twice within 1.5
 * s to leave.
 */
package com.branedor.citydistribution.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.branedor.app.ZxrApp;
import com.branedor.citydistribution.CityDistributionApplication;
import com.branedor.citydistribution.R;
import com.branedor.citydistribution.common.SwitchImageLoader;
import com.branedor.citydistribution.common.Utils.UiUtil;
import com.branedor.citydistribution.framwork.activity.TitleBarActivity;
import com.branedor.citydistribution.modle.MyUser;
import com.branedor.citydistribution.ui.widget.CircleImageView;
import com.branedor.citydistribution.ui.widget.MyRatingBar;
import com.branedor.lib.network.citydistribution.CityDistributionApi;
import com.branedor.lib.network.citydistribution.IApiListener;
import com.branedor.lib.network.citydistribution.ResponseResult;
import com.branedor.lib.network.model.CommonModel;
import com.branedor.lib.network.model.IndexInfo;
import com.branedor.lib.network.service.SoundManager;

import java.util.ArrayList;
import java.util.Date;

public class OfflineActivity extends TitleBarActivity {
	private TextView mTxtName;
	private MyRatingBar ratingBar;
	private TextView mTxtBonus;
	private Button mBtnStartWork;
	private Button mBtnInvite;
	private TextView tv_title1, tv_title2, tv_title3;
	private CircleImageView head_c_iv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offline);

		getTitleBar().setTitle("好配送");
		getTitleBar().hiddenLeft();

		mTxtName = (TextView) findViewById(R.id.txt_name);
		mTxtBonus = (TextView) findViewById(R.id.txt_bonus);
		tv_title1 = (TextView) findViewById(R.id.tv_title1);
		tv_title2 = (TextView) findViewById(R.id.tv_title2);
		tv_title3 = (TextView) findViewById(R.id.tv_title3);
		head_c_iv = (CircleImageView) findViewById(R.id.head_c_iv);

		mBtnStartWork = (Button) findViewById(R.id.btn_startWork);
		mBtnInvite = (Button) findViewById(R.id.btn_invite);

		mBtnStartWork.setOnClickListener(mClickListener);
		mBtnInvite.setOnClickListener(mClickListener);

		ratingBar = (MyRatingBar) findViewById(R.id.ratingBar);

		// Runs last in onCreate because the user block and the request callbacks write to the
		// views found above.
		initData();
	}

	View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.btn_startWork) {
				CityDistributionApplication application = (CityDistributionApplication) getApplication();
				// The order-taking flag is set on the application before HomeActivity starts, so
				// it is already on when the new task opens.
				application.setOrderEnble(true);
				new SoundManager(getApplication()).play("", "开始接单");
				Intent intent = new Intent(OfflineActivity.this, HomeActivity.class);
				// 清除现在的活动
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				// Extra set to true alongside the task-clearing flags; CLEAR_TASK removes this
				// screen from the task, and finish() ends it at once.
				intent.putExtra("exr.intent.start.order.page", true);
				startActivity(intent);
				finish();
			} else if (id == R.id.btn_invite) {
				UiUtil.jumpSimpleFragment(OfflineActivity.this, 0, null);
			}
		}
	};

	/**
	 * Reads the user cached on the application. With no user, the name and avatar keep their
	 * layout defaults, and an empty head_img skips the image load.
	 */
	private void initData() {
		MyUser user = ((CityDistributionApplication) (CityDistributionApplication) getApplication())
				.getMyUser();
		if (user != null) {
			if (!TextUtils.isEmpty(user.head_img)) {
				SwitchImageLoader.getInstance().displayImage(
						user.head_img,
						head_c_iv,
						SwitchImageLoader
								.getDisplayOptions(R.drawable.header_phote));
			}
			mTxtName.setText(user.name);
		}

		// The four requests are sent back to back and do not depend on each other; each success
		// handler writes only to its own view, and nothing here orders their completion.
		CityDistributionApi.getEvaluationRanke(getTaskManager(),
				(ZxrApp) getApplication(), new IApiListener() {

					@Override
					public void onTaskPreExecute(int action) {
					}

					@Override
					public boolean onSuccess(ResponseResult obj) {
						// obj.data goes into the text as is and is parsed as a float for the
						// rating bar, so "4.5" shows 4.5 in both; a non-numeric value makes
						// Float.parseFloat throw NumberFormatException.
						if (obj.data != null) {
							mTxtBonus.setText(obj.data.toString());
							ratingBar.setRating(Float.parseFloat(obj.data.toString()), 0);
						}
						return true;
					}

					@Override
					public void onError(ResponseResult obj) {

					}

					@Override
					public void onCancel(int action) {

					}

					@Override
					public void asyncSuccess(ResponseResult obj) {

					}

					@Override
					public void tokenFailure() {
						// Empties the stored token, shows a toast asking the user to log in again,
						// and restarts the task at SplashActivity.
						CityDistributionApplication application = (CityDistributionApplication) getApplication();
						application.setToken("");
						UiUtil.showToast(OfflineActivity.this, "登录信息已失效，请重新登录");
						Intent intent = new Intent(OfflineActivity.this, SplashActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);
						finish();
					}
				});

		CityDistributionApi.getIndexInfo(getTaskManager(),
				(ZxrApp) getApplication(), new IApiListener() {

					@Override
					public void onTaskPreExecute(int action) {
					}

					@Override
					public boolean onSuccess(ResponseResult obj) {
						final IndexInfo indexInfo = (IndexInfo) obj.data;
						// The int todayOrderNum is turned into text by concatenating it with an
						// empty string.
						tv_title1.setText(indexInfo.todayOrderNum + "");
						return true;
					}

					@Override
					public void onError(ResponseResult obj) {

					}

					@Override
					public void onCancel(int action) {

					}

					@Override
					public void asyncSuccess(ResponseResult obj) {

					}

					@Override
					public void tokenFailure() {
						CityDistributionApplication application = (CityDistributionApplication) getApplication();
						application.setToken("");
						UiUtil.showToast(OfflineActivity.this, "登录信息已失效，请重新登录");
						Intent intent = new Intent(OfflineActivity.this, SplashActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);
						finish();
					}
				});

		CityDistributionApi.getIndexInfo(getTaskManager(),
				(ZxrApp) getApplication(), new IApiListener() {

					@Override
					public void onTaskPreExecute(int action) {
					}

					@Override
					public boolean onSuccess(ResponseResult obj) {
						final IndexInfo indexInfo = (IndexInfo) obj.data;
						// This request writes the same todayOrderNum field into tv_title2, but
						// through tv_title2.post, so the text is set later from the view's
						// UI-thread message queue.
						tv_title2.post(new Runnable() {

							@Override
							public void run() {
								tv_title2.setText(indexInfo.todayOrderNum + "");
							}
						});
						return true;
					}

					@Override
					public void onError(ResponseResult obj) {

					}

					@Override
					public void onCancel(int action) {

					}

					@Override
					public void asyncSuccess(ResponseResult obj) {

					}

					@Override
					public void tokenFailure() {
						CityDistributionApplication application = (CityDistributionApplication) getApplication();
						application.setToken("");
						UiUtil.showToast(OfflineActivity.this, "登录信息已失效，请重新登录");
						Intent intent = new Intent(OfflineActivity.this, SplashActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);
					}
				});

		// orders of the last 15 days
		Date endDate = new Date(System.currentTimeMillis());
		// 15*24*60*60*1000L is 1,296,000,000 ms, so the window runs from 15 days before now up to
		// now; the two dates come from separate currentTimeMillis calls a moment apart.
		Date startDate = new Date(System.currentTimeMillis() - 15*24*60*60*1000L);
		CityDistributionApi.getOrderIng2(getTaskManager(),
				(ZxrApp) getApplication(), startDate, endDate,
				new IApiListener() {

					@Override
					public void onTaskPreExecute(int action) {
					}

					@Override
					public boolean onSuccess(ResponseResult obj) {
						// obj.data is cast unchecked to a list of CommonModel; tv_title3 shows
						// only its size, so 7 orders in the window display as 7.
						final ArrayList<CommonModel> orderInfos = (ArrayList<CommonModel>) obj.data;

						tv_title3.post(new Runnable() {

							@Override
							public void run() {
								tv_title3.setText(orderInfos.size() + "");
							}
						});
						return true;
					}

					@Override
					public void onError(ResponseResult obj) {

					}

					@Override
					public void onCancel(int action) {

					}

					@Override
					public void asyncSuccess(ResponseResult obj) {

					}

					@Override
					public void tokenFailure() {
						CityDistributionApplication application = (CityDistributionApplication) getApplication();
						application.setToken("");
						UiUtil.showToast(OfflineActivity.this, "登录信息已失效，请重新登录");
						Intent intent = new Intent(OfflineActivity.this, SplashActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);
					}
				});
	}

	/**
	 * Time in milliseconds, from nanoTime, of the last back press that showed the exit toast; 0
	 * until the first such press.
	 */
	long lastBackPressedMillis;

	@Override
	public void onBackPressed() {
		// nanoTime divided by 1,000,000 gives milliseconds that do not jump when the wall clock
		// changes. A press more than 1500 ms after the recorded one shows the toast and records
		// its time, while a press within 1500 ms exits. For example, a press at 10,000 ms shows
		// the toast, and one at 11,200 ms (1,200 ms later) calls super.onBackPressed.
		final long curMillis = System.nanoTime() / 1000000;
		if (curMillis - lastBackPressedMillis > 1500) {
			UiUtil.showToast(getApplication(), "再按一次退出应用");
			lastBackPressedMillis = curMillis;
		} else {
			super.onBackPressed();
		}
	}
}
