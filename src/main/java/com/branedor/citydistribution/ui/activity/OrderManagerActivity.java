/*
 * Shows three order fragments in a ViewPager kept in step with a three-button RadioGroup, and a
 * header line built from two counts. Each onStart runs load, which sends two API requests:
 * getIndexInfo fills todayNum and getWeekNum fills weekNum. Each success callback rebuilds the
 * header from both fields, so the text is complete whichever reply lands last. The isSign flag,
 * read from the launching intent and refreshed in onNewIntent, decides whether leaving by the
 * title-bar back button or the back key first starts HomeActivity. A token failure on the first
 * request clears the stored token and restarts the app at SplashActivity.
 */
package com.branedor.citydistribution.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.branedor.app.ZxrApp;
import com.branedor.citydistribution.CityDistributionApplication;
import com.branedor.citydistribution.R;
import com.branedor.citydistribution.common.Utils.DateUtils;
import com.branedor.citydistribution.common.Utils.UiUtil;
import com.branedor.citydistribution.framwork.activity.TitleBarActivity;
import com.branedor.citydistribution.ui.adapter.MyFragmentPageAdapter;
import com.branedor.citydistribution.ui.fragment.OrderCancelFragment;
import com.branedor.citydistribution.ui.fragment.OrderIngFragment;
import com.branedor.citydistribution.ui.fragment.OrderSignFragment;
import com.branedor.lib.network.citydistribution.CityDistributionApi;
import com.branedor.lib.network.citydistribution.IApiListener;
import com.branedor.lib.network.citydistribution.ResponseResult;
import com.branedor.lib.network.model.CommonModel;
import com.branedor.lib.network.model.IndexInfo;

import java.util.ArrayList;
import java.util.Date;

public class OrderManagerActivity extends TitleBarActivity {
	/**
	 * Boolean extra read in onCreate and onNewIntent; a caller that puts true makes leaving this
	 * screen go back to HomeActivity.
	 */
	public static final String KEY_INTENT_IS_SIGN = "key.intent.is.sign";
	/**
	 * Milliseconds in a day: 24 * 60 * 60 * 1000 = 86,400,000, which fits in int arithmetic before
	 * widening to long.
	 */
	public static final long ONE_DAY_TIME = 24 * 60 * 60 * 1000;
	ViewPager vp;
	/**
	 * Pages in ViewPager order; indices 0, 1 and 2 must match the radio ids tb_jxz, tb_yqs and
	 * tb_yqx used by both listeners.
	 */
	ArrayList<Fragment> fragments;
	RadioGroup rg;
	RadioButton tb_dpj;
	RadioButton tb_jxz;
	RadioButton tb_yqs;
	RadioButton tb_yqx;
	TextView tv_today_num;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragments = new ArrayList<Fragment>();
		// A missing extra means false.
		isSign = getIntent().getBooleanExtra(KEY_INTENT_IS_SIGN, false);
		getTitleBar().getView().setBackgroundResource(
				R.color.title_bg);
		setContentView(R.layout.activity_today_order);
		tv_today_num = (TextView) findViewById(R.id.tv_today_num);
		rg = (RadioGroup) findViewById(R.id.rg_tab);
		vp = (ViewPager) findViewById(R.id.vp);
		tb_jxz = (RadioButton) findViewById(R.id.tb_jxz);
		tb_yqs = (RadioButton) findViewById(R.id.tb_yqs);
		tb_yqx = (RadioButton) findViewById(R.id.tb_yqx);
		fragments.add(new OrderIngFragment());
		fragments.add(new OrderSignFragment());
		fragments.add(new OrderCancelFragment());
		setTitle("我的订单");
		// Shows "0" and "0" until the network replies overwrite the fields; the format takes
		// today's count first, then the second count.
		tv_today_num.setText(String.format(getString(R.string.today_order), todayNum, weekNum));
		vp.setAdapter(new MyFragmentPageAdapter(getSupportFragmentManager(),
				fragments));
		// Uses the private OnClickListener class declared below, which hides the
		// View.OnClickListener name inside this activity.
		getTitleBar().addRightBtn("关于规则", -1).setOnClickListener(new OnClickListener());
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Maps a page index to its radio button; only indices 0 to 2 exist because exactly
				// three fragments are added.
				int id = 0;
				switch (arg0) {
				case 0:
					id = R.id.tb_jxz;
					break;
				case 1:
					id = R.id.tb_yqs;
					break;
				case 2:
					id = R.id.tb_yqx;
					break;
				default:
					break;
				}
				RadioButton rb = (RadioButton) rg.findViewById(id);
				// Checking the button fires onCheckedChanged, which asks for the page that is
				// already current, so a swipe and the tab bar stay in step.
				rb.setChecked(true);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Reverse of onPageSelected: a tap moves the pager, which then re-checks the same
				// button.
				switch (checkedId) {
				case R.id.tb_jxz: // 导航1
					vp.setCurrentItem(0);
					break;
				case R.id.tb_yqs: // 导航2
					vp.setCurrentItem(1);
					break;
				case R.id.tb_yqx: // 导航3
					vp.setCurrentItem(2);
					break;
				default:
					break;
				}
			}
		});

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every onStart, so the counts refresh each time the screen becomes visible again,
		// not only on creation.
		load();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only the flag is refreshed; the pages and counts stay as they are.
		isSign = intent.getBooleanExtra(KEY_INTENT_IS_SIGN, false);
	}

	boolean isSign = false;
	
	private void load() {
		CityDistributionApi.getIndexInfo(getTaskManager(), (ZxrApp) getApplication(), new IApiListener() {

			@Override
			public boolean onSuccess(ResponseResult response) {
				// response.data is cast to IndexInfo; todayOrderNum becomes the first header
				// value, so 5 gives todayNum "5".
				IndexInfo indexInfo = (IndexInfo) response.data;
				todayNum = "" + indexInfo.todayOrderNum;
				tv_today_num.setText(String.format(getString(R.string.today_order), todayNum, weekNum));
				return true;
			}

			@Override
			public void tokenFailure() {
				((CityDistributionApplication) getApplication()).setToken("");
				UiUtil.showToast(OrderManagerActivity.this, "登录信息已失效，请重新登录");
				Intent i = new Intent(OrderManagerActivity.this, SplashActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				OrderManagerActivity.this.startActivity(i);
				finish();
			}

			@Override
			public void onCancel(int action) {

			}

			@Override
			public void onTaskPreExecute(int action) {

			}

			@Override
			public void onError(ResponseResult response) {

			}

			@Override
			public void asyncSuccess(ResponseResult response) {

			}
		});
		// Sent right after the first request without waiting for it, so the two replies can arrive
		// in either order.
		getWeekNum();
	}

	@Override
	public void onTitleBackClick(View v) {
		// With isSign set, HomeActivity is started with CLEAR_TOP, which drops activities above an
		// existing HomeActivity instance; this activity finishes in both cases.
		if (isSign) {
			Intent intent = new Intent(this, HomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Other keys, and back when isSign is false, get only the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && isSign) {
			Intent intent = new Intent(this, HomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private class OnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(OrderManagerActivity.this, WebViewActivity.class);
			// The URL at index 55 of the API URL table and the title are passed under the
			// intent_url and intent_title extras, the same pair the other screens send to
			// WebViewActivity.
			intent.putExtra("intent_url", CityDistributionApi.getApiUrls()[55]);
			intent.putExtra("intent_title", "关于规则");
			startActivity(intent);
		}
		
	}
	
	/**
	 * Both counts are kept as strings so String.format can insert them directly; each shows "0"
	 * until its reply arrives.
	 */
	String todayNum = "0";
	String weekNum = "0";
	
	public void getWeekNum(){
		// Counts the orders from DateUtils.getFristMonth() up to the current moment; the number of
		// results becomes weekNum.
		CityDistributionApi.getOrderFinish2(getTaskManager(), (ZxrApp) getApplication(), DateUtils.getFristMonth(), new Date(System.currentTimeMillis()), new IApiListener() {
			
			@Override
			public boolean onSuccess(ResponseResult response) {
				
				// Only the number of entries is used: a list of 12 orders gives weekNum "12".
				ArrayList< CommonModel >orderInfos = (ArrayList<CommonModel>) response.data;
				// A null list keeps the previous weekNum, "0" at first.
				if (orderInfos != null) {
					weekNum = orderInfos.size() + "";
					tv_today_num.setText(String.format(getString(R.string.today_order), todayNum, weekNum));
				}
				
				return true;
			}
			
			@Override
			public void tokenFailure() {
				
			}
			
			@Override
			public void onCancel(int action) {
				
			}
			
			@Override
			public void onTaskPreExecute(int action) {
				
			}
			
			@Override
			public void onError(ResponseResult response) {
				
			}
			
			@Override
			public void asyncSuccess(ResponseResult response) {
				
			}
		});
		
	}
}
