/*
 * Hosts the app's three bottom-tab fragments (home page, orders, mine) in one container and swaps
 * between them. The buttons and incoming intents go through switchFragment(int), which picks the
 * target and highlights its button, then through switchFragment(HomeFragment, HomeFragment), which
 * adds or shows the target and hides the previous one. mFrom always tracks the fragment on screen.
 * Fragments are tagged by their getMyId() values, which are saved in onSaveInstanceState so that
 * onCreate can find them again after recreation. The user profile is fetched in onStart and
 * whenever the network returns, then pushed to the visible fragment and the application.
 */
package com.branedor.citydistribution.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;
import com.branedor.app.ZxrApp;
import com.branedor.citydistribution.CityDistributionApplication;
import com.branedor.citydistribution.R;
import com.branedor.citydistribution.common.Constants;
import com.branedor.citydistribution.common.Utils.LogUtil;
import com.branedor.citydistribution.common.Utils.UiUtil;
import com.branedor.citydistribution.common.Utils.Utils;
import com.branedor.citydistribution.framwork.activity.BaseActivity;
import com.branedor.citydistribution.modle.MyUser;
import com.branedor.citydistribution.ui.fragment.HomeFragment;
import com.branedor.citydistribution.ui.fragment.HomeMineFragment;
import com.branedor.citydistribution.ui.fragment.HomeOrderFragment;
import com.branedor.citydistribution.ui.fragment.HomePageFragment;
import com.branedor.citydistribution.ui.widget.BadgeView;
import com.branedor.citydistribution.ui.widget.CustomDialog;
import com.branedor.citydistribution.ui.widget.TipsView;
import com.branedor.lib.cache.SharePreferenceUtil;
import com.branedor.lib.network.citydistribution.CityDistributionApi;
import com.branedor.lib.network.citydistribution.IApiListener;
import com.branedor.lib.network.citydistribution.ResponseResult;
import com.branedor.lib.network.model.UserInfo;
import com.branedor.lib.util.NetWorkUtils;

public class HomeActivity extends BaseActivity implements View.OnClickListener{
	public static final String KEY_INTENT_DATA_ORDER = "key.intent.data_order";
	public static final String EXR_INTENT_START_ODER_PAGE = "exr.intent.start.order.page";
	public static final String KEY_INTENT_IS_REGISTER = "key.intent.is.register";
	
	/**
	 * Bundle keys holding each fragment's getMyId() value, which is used to rebuild the
	 * fragment-manager tag on restore.
	 */
	private static final String SAVE_KEY_BUNDLE_ORDERFRAGMENT_ID = "sava.bundle.orderfragment.id";
	private static final String SAVE_KEY_BUNDLE_PAGEFRAGMENT_ID = "sava.bundle.pagefragment.id";
	private static final String SAVE_KEY_BUNDLE_FROMFRAGMENT_ID = "sava.bundle.fromfragment.id";
	private static final String SAVE_KEY_BUNDLE_TOFRAGMENT_ID = "sava.bundle.tofragment.id";
	private static final String SAVE_KEY_BUNDLE_MYFRAGMENT_ID = "sava.bundle.myfragment.id";
	private static final String TAG = "CityHome";
	/**
	 * Preference keys; a stored 0 means the matching tip overlay has not been shown yet, and
	 * showTipImg writes 1.
	 */
	private static final String TIPSKEY = "alreadyTipChat";
	private static final String TIPBONUSKEY = "alreadyTipBonus";

	Button bt_home_page,bt_home_mine,bt_home_order;

	
	HomeFragment homeOrderFragment;
	HomeFragment homePageFragment;
	HomeFragment homeMineFragment;
	
	/**
	 * mFrom is the fragment currently shown; mTo is the target of the latest switch and is the
	 * fragment saved as the one to restore.
	 */
	HomeFragment mFrom ,mTo;
	long lastBackPressedMillis = 0;
	private int FRAGMENT_CONTENT_ID ;
	UserInfo mUserInfo;
	View rootView;	
	ViewGroup contentView ;
	/**
	 * Set in onCreate when the remote config value for this version name equals the version name;
	 * the update dialog listener reads it.
	 */
	boolean Update = false;
	BadgeView badgeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CityDistributionApplication.testBoolean = true;
		// The registration notice is shown only when the caller marks the launch as coming right
		// after registration.
		if(getIntent().getBooleanExtra(KEY_INTENT_IS_REGISTER, false)){
			showRegisterNoty();
		}

		// Keeps the display on for as long as this activity is in the foreground.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,   
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);		
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_home, null);
		setContentView(rootView);		
	
		
		  try {  
		        String versionName = this.getPackageManager().getPackageInfo(  
		                this.getPackageName(), 0).versionName;  

		        MobclickAgent.updateOnlineConfig(this.getApplication());  
		        String value = MobclickAgent.getConfigParams(  
		                this.getApplication(), versionName);  
		        // Both conditions must hold, so an empty or missing config value leaves Update
		        // false.
		        if(!TextUtils.isEmpty(value)  && TextUtils.equals(value, versionName) )  
		           {  
		        	Update = true;
		            LogUtil.LogD("true value:"+value+" versionName:"+versionName);  
		          } 
		        LogUtil.LogD(" value:"+value+" versionName:"+versionName);
		    } catch (PackageManager.NameNotFoundException e) {  
		  
		    }
		  UmengUpdateAgent.setUpdateAutoPopup(true);
		  UmengUpdateAgent.forceUpdate(getApplication());
		  UmengUpdateAgent.setUpdateListener(null);
		UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {
			
			@Override
			public void onClick(int status) {
				 switch (status) {
		            // Status 6 finishes the activity only when Update was set above; every other
		            // status is ignored.
		            case 6:
		            	if(Update)
		            	{
		            		finish();
		            	}
		                break;
		            default:
		                break;
		            }
			}
		});
		// Must be assigned before any switchFragment call or tag lookup below, because
		// makeFragmentName builds tags from it.
		FRAGMENT_CONTENT_ID = R.id.home_content;
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Schedules the location-post alarm with a 30,000 ms (30 s) argument.
		Utils.startAlarm(this, "alarm.action.post.location", 30 * 1000L);
		bt_home_page = (Button) findViewById(R.id.bt_home_page);
		bt_home_mine = (Button) findViewById(R.id.bt_home_mine);
		bt_home_order = (Button) findViewById(R.id.bt_home_order);
		badgeView = new BadgeView(this, bt_home_order);
		badgeView.setTextSize(7);
		bt_home_page.setSelected(true);
		bt_home_page.setOnClickListener(this);
		bt_home_mine.setOnClickListener(this);
		bt_home_order.setOnClickListener(this);


		// With no saved state, all three fragments are created fresh, and the first tab comes from
		// the intent.
		if(savedInstanceState == null)
		{
			homeMineFragment = new HomeMineFragment();
			((HomeMineFragment)homeMineFragment).setOnGlobalSizeListener(new HomeMineFragment.OnGlobalSizeListener() {

				@Override
				public void doGlobal() {
					// The tip overlay is shown only while its preference is still 0, so it appears
					// once per stored value.
					if(SharePreferenceUtil.getIntValue(TIPBONUSKEY, HomeActivity.this) == 0){
						int[] location = ((HomeMineFragment)homeMineFragment).getLocation();
						showTipImg(TIPBONUSKEY, location, R.drawable.bonus_tips);
					}

				}
			});

			homePageFragment = new HomePageFragment();
			((HomePageFragment)homePageFragment).setOnGlobalSizeListener(new HomePageFragment.OnGlobalSizeListener() {

				@Override
				public void doGlobal() {
					if(SharePreferenceUtil.getIntValue(TIPSKEY, HomeActivity.this) == 0){
						int[] location = ((HomePageFragment)homePageFragment).getLocation();
						showTipImg(TIPSKEY, location, R.drawable.chat_tips);
					}

				}
			});

			homeOrderFragment = new HomeOrderFragment();
			String orderStr = getIntent().getStringExtra(KEY_INTENT_DATA_ORDER);
			// An order payload takes priority over the start-order-page flag: the order fragment
			// gets the data and is shown first.
			if (!TextUtils.isEmpty(orderStr)) {
				// mFrom must be null here so that switchFragment adds the order fragment without
				// trying to hide a previous one.
				mFrom = null;
				homeOrderFragment.setData(orderStr);
				switchFragment(R.id.bt_home_order);
				mTo = homeOrderFragment;
				mFrom = mTo;
			}else {
				if (getIntent().getBooleanExtra(EXR_INTENT_START_ODER_PAGE, false)) {
					mTo = homeOrderFragment;
					bottomSelect(R.id.bt_home_order);
				} else{
					mTo = homePageFragment;
					// -1 matches no button id, so bottomSelect falls to its default case and
					// highlights the home page button.
					bottomSelect(-1);
				}
				switchFragment(mFrom, mTo);
				mFrom = mTo;
			}
		}
		else{
			// The target id defaults to -1 and the others to 0, the same value onSaveInstanceState
			// writes for a null fragment.
			int toFragmentId = savedInstanceState.getInt(SAVE_KEY_BUNDLE_TOFRAGMENT_ID,-1);
			int myFragmentId = savedInstanceState.getInt(SAVE_KEY_BUNDLE_MYFRAGMENT_ID,0);
			int pageFragmentId = savedInstanceState.getInt(SAVE_KEY_BUNDLE_PAGEFRAGMENT_ID,0);
			int orderFragmentId = savedInstanceState.getInt(SAVE_KEY_BUNDLE_ORDERFRAGMENT_ID,0);

			FragmentTransaction transaction1 = getSupportFragmentManager().beginTransaction();
			//提升程序的稳定性（容错能力）
			homeMineFragment=(HomeFragment)
					getSupportFragmentManager().findFragmentByTag(makeFragmentName(FRAGMENT_CONTENT_ID, myFragmentId));
			// A fragment whose tag is not found is recreated, so later show and hide calls never
			// get a null fragment.
			if(homeMineFragment==null){
				homeMineFragment=new HomeMineFragment();
			}
			homePageFragment=(HomeFragment)
					getSupportFragmentManager().findFragmentByTag(makeFragmentName(FRAGMENT_CONTENT_ID, pageFragmentId));
			if(homePageFragment==null){
				homePageFragment=new HomePageFragment();
			}

			homeOrderFragment=(HomeFragment)
					getSupportFragmentManager().findFragmentByTag(makeFragmentName(FRAGMENT_CONTENT_ID, orderFragmentId));
			if(homeOrderFragment==null){
				homeOrderFragment=new HomeOrderFragment();
			}
			mTo=(HomeFragment)
					getSupportFragmentManager().findFragmentByTag(makeFragmentName(FRAGMENT_CONTENT_ID, toFragmentId));
			LogUtil.LogD(TAG, "toFragmentId:" + toFragmentId + "  myFragmentId:" + myFragmentId + "  pageFragmentId:"+pageFragmentId + "  orderFragmentId:" + orderFragmentId);
			//隐藏掉所有的Fragment
			transaction1.hide(homeMineFragment).hide(homePageFragment).hide(homeOrderFragment).commitAllowingStateLoss();
			mFrom = null;
			// If no fragment carries the saved target tag, mTo is null and switchFragment returns
			// without showing anything.
			switchFragment(mFrom,mTo);
			mFrom = mTo;
			
			bottomSelect(toFragmentId);
		}
		// 纪录屏幕宽高
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		// The screen size is stored in shared static fields for use elsewhere.
		Constants.screenWidth = dm.widthPixels;
		Constants.screenHeight = dm.heightPixels;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	/**
	 * Lays a full-window image over the decor view. Tapping it only sets it GONE; it stays
	 * attached. The key is then marked as shown.
	 */
	private void showTipImg(String which) {
		final ImageView  imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageResource(which.equals(TIPSKEY) ? R.drawable.chat_tips : R.drawable.bonus_tips);
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				imageView.setVisibility(View.GONE);
			}
		});
		((FrameLayout)getWindow().getDecorView()).addView(imageView);
		SharePreferenceUtil.saveInt(which, 1, HomeActivity.this);
	}
	
	/**
	 * Same one-time pattern as above, but uses a TipsView positioned at the on-screen location the
	 * fragment reports.
	 */
	private void showTipImg(String which,int[] location,int incoRes) {
		final TipsView  tipsView = new TipsView(this);
		tipsView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tipsView.setVisibility(View.GONE);
			}
		});
		tipsView.setLocation(location, incoRes);
		((FrameLayout)getWindow().getDecorView()).addView(tipsView);
		SharePreferenceUtil.saveInt(which, 1, HomeActivity.this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String orderStr = intent.getStringExtra(KEY_INTENT_DATA_ORDER);
		// An empty or missing payload leaves the current tab unchanged; otherwise the order
		// fragment gets the data and becomes visible.
		if (!TextUtils.isEmpty(orderStr)) {
			LogUtil.LogD(TAG, "onNewIntent orderStr:" + orderStr);
			homeOrderFragment.setData(orderStr);
			switchFragment(R.id.bt_home_order);
		}
	}

	public UserInfo getUserInfo(){
		return mUserInfo;
	}

	@Override
	protected void onStart() {
		super.onStart();
		load();
	}
    //获取个人信息
	private void load(){
		CityDistributionApi.getUserInfo(getTaskManager(), (ZxrApp)getApplication(), new IApiListener() {

			@Override
			public void tokenFailure() {
				((CityDistributionApplication)getApplication()).setToken("");
				UiUtil.showToast(HomeActivity.this, "登录信息已失效，请重新登录");
				Intent intent = new Intent(HomeActivity.this, SplashActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	        	startActivity(intent);
	        	finish();
	        	return;
			}

			@Override
			public void onTaskPreExecute(int taskCode) {
			}

			@Override
			public void onCancel(int tackCode) {
			}

			@Override
			public void onError(ResponseResult rsttRrsponse) {
			}

			@Override
			public void asyncSuccess(ResponseResult rstResponse) {
				UserInfo userInfo = (UserInfo)rstResponse.data;
			CityDistributionApplication app = (CityDistributionApplication) getApplication();
				
				/**
				*	需要将用户id与别名及用户手机进行绑定
				*/
				boolean refult = PushManager.getInstance().bindAlias(HomeActivity.this.getApplicationContext(), userInfo.baseInfo.mobileNum);
				LogUtil.LogD("refult :"+refult);
				
				// The profile is stored before the visible fragment is notified, so its callbacks
				// can read it through getUserInfo().
				mUserInfo = userInfo;	
				mFrom.extInfoChange();
				mFrom.baseInfoChange();		
				
				// Builds the application's MyUser record, using the mobile number both as its id
				// and as its phone.
				MyUser me = new MyUser();
				me.head_img = mUserInfo.extInfo.headPic;
				me.id = mUserInfo.baseInfo.mobileNum;
				me.name = mUserInfo.extInfo.uname;
				me.phome = userInfo.baseInfo.mobileNum;
				
				app.setUserBaseInfo(mUserInfo.baseInfo);
				app.setUserExtInfo(mUserInfo.extInfo);
				app.setMyUser(me);
				
				mUserInfo.extInfo = userInfo.extInfo;
				mFrom.extInfoChange();
				app.setUserExtInfo(mUserInfo.extInfo);

				mUserInfo.baseInfo = userInfo.baseInfo;
				mFrom.baseInfoChange();
				app.setUserBaseInfo(mUserInfo.baseInfo);
				
				mUserInfo.auths = userInfo.auths;
			}

			@Override
			public boolean onSuccess(ResponseResult rstResponse) {
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switchFragment(v.getId());
	}

	/**
	 * Maps a button id to its fragment. An unknown id, including -1, keeps the previous mTo, which
	 * is shown again if it differs from mFrom.
	 */
	private void switchFragment(int clickViewId){
		getSupportFragmentManager().beginTransaction();
		switch (clickViewId) {
		case R.id.bt_home_page:
		    mTo = homePageFragment;
			break;
		case R.id.bt_home_order:
			mTo = homeOrderFragment;
			break;
		case R.id.bt_home_mine:
			mTo = homeMineFragment;
			break;
		case -1:
			break;
		default:
			break;
		}
		// Highlights the button before the transaction runs; an unknown id highlights the home
		// page button.
		bottomSelect(clickViewId);
		switchFragment(mFrom, mTo);
	}
	
	private void switchFragment(HomeFragment from , HomeFragment to){
		// Re-selecting the visible tab, or a null target, changes nothing, and mFrom keeps its
		// value.
		if (from == to || to == null) {
			return;
		}
		String fromStr = (from == null  ? "null" : from.getClass().getSimpleName()) ;
		View fromView = (from == null  ? null : from.getView());
		View toView = to.getView();
		LogUtil.LogD(TAG, "from:"+from+fromStr +"fromView:"+fromView +"  to:"+to+"  toView:"+toView);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// A fragment that is already added is only shown, so its view and state are kept instead
		// of being rebuilt.
		if (to.isAdded()) {
			LogUtil.LogD(TAG, "to.isAdded()");
			if (from == null) {
				transaction.show(to).commit();
			}else {
				transaction.hide(from).show(to).commit();
			}
		}else {
			if (from != null)
				transaction.add(FRAGMENT_CONTENT_ID, to ,makeFragmentName(FRAGMENT_CONTENT_ID, to.getMyId())).hide(from).show(to).commit();
			else {
				transaction.add(FRAGMENT_CONTENT_ID, to ,makeFragmentName(FRAGMENT_CONTENT_ID, to.getMyId())).show(to).commit();
			}
		}

		// Updating mFrom here keeps it equal to the fragment now on screen for back handling,
		// network callbacks and the next switch.
		mFrom = to;
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		int toFragmentId ,myFragmentId,orderFragmentId,pageFragmentId,fromFragmentId;
		// A null fragment is saved as 0, which matches the default onCreate uses when reading
		// these keys.
		myFragmentId = (homeMineFragment == null) ? 0 : homeMineFragment.getMyId();
		orderFragmentId = (homeOrderFragment == null) ? 0 : homeOrderFragment.getMyId();
		pageFragmentId = (homePageFragment == null) ? 0 : homePageFragment.getMyId();
		fromFragmentId = (mFrom == null) ? 0 : mFrom.getMyId();
		toFragmentId = (mTo == null) ? 0 : mTo.getMyId();

		outState.putInt(SAVE_KEY_BUNDLE_MYFRAGMENT_ID, myFragmentId);
		outState.putInt(SAVE_KEY_BUNDLE_ORDERFRAGMENT_ID, orderFragmentId);
		outState.putInt(SAVE_KEY_BUNDLE_PAGEFRAGMENT_ID, pageFragmentId);
		outState.putInt(SAVE_KEY_BUNDLE_FROMFRAGMENT_ID, fromFragmentId);
		outState.putInt(SAVE_KEY_BUNDLE_TOFRAGMENT_ID, toFragmentId);
		LogUtil.LogD(TAG, "mToID:"+toFragmentId+"  myFragmentId:"+myFragmentId+"  orderFragmentId:"+orderFragmentId+ "  homePageFragmentId:"+pageFragmentId);
	}

	/**
	 * Exactly one button ends up selected. Any id that is not one of the three buttons selects the
	 * home page.
	 */
	private void bottomSelect(int clickId){
		switch (clickId) {
		case R.id.bt_home_page:
			bt_home_page.setSelected(true);
			bt_home_mine.setSelected(false);
			bt_home_order.setSelected(false);
			break;
		case R.id.bt_home_order:
			bt_home_page.setSelected(false);
			bt_home_mine.setSelected(false);
			bt_home_order.setSelected(true);
			break;
		case R.id.bt_home_mine:
			bt_home_page.setSelected(false);
			bt_home_mine.setSelected(true);
			bt_home_order.setSelected(false);
			break;
		default:
			bt_home_page.setSelected(true);
			bt_home_mine.setSelected(false);
			bt_home_order.setSelected(false);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void netWorkChanger() {
		super.netWorkChanger();
		boolean netState = NetWorkUtils.isNetworkAvailable(this);
		// The profile is reloaded only when the network is back, but the visible fragment is told
		// about the change either way.
		if (netState) {
			load();
		}
		if(mFrom != null){
			mFrom.netWorkChange(netState);
		}
	}

	@Override
	public void onBackPressed() {
		// On the orders tab, back only moves the task to the background and never finishes the
		// activity.
		if(mFrom != null && mFrom == homeOrderFragment){
			moveTaskToBack(true);
		}else{
			// nanoTime divided by 1,000,000 gives milliseconds. Example: a press at 10,000 ms
			// shows the toast and is stored; a second press at 10,800 ms is 800 ms later, within
			// 1,500, so it exits.
			long curMillis = System.nanoTime() / 1000000;
			if(curMillis - lastBackPressedMillis > 1500){
				UiUtil.showToast(getApplication(), "再按一次退出应用");
				lastBackPressedMillis = curMillis;
			}
			else{
				super.onBackPressed();
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 注册提示
	 */
	public void showRegisterNoty() {
		// The flag is cleared before the dialog is shown. After the first call, later calls show
		// nothing until something writes true again.
		if (getTodayShow()) {
			putTodayShow(false);
			CustomDialog.Buidler builder = new CustomDialog.Buidler();
			builder.dialogLeftBtn = "确定";
			builder.dialogRightBtn = "取消";
			builder.dialogTitle = "恭喜您已经注册成功";
			builder.dialogContent ="我们会在3个工作日完成资料审核，如有疑问请联系客服：\n0000-00000000";
			builder.dialogLeftBtListener = new CustomDialog.DialogLeftBtListener() {

				@Override
				public void onLeftBtOnClick(CustomDialog dialog, View v) {
					dialog.dismiss();

				}
			};
			builder.dialogRightBtListener = new CustomDialog.DialogRightBtListener() {

				@Override
				public void onRightBtOnClick(CustomDialog dialog, View v) {
					dialog.dismiss();
				}
			};
			CustomDialog customDialog = UiUtil.customViewDialog(this, builder);
			// Only the left confirm button stays visible; both buttons just dismiss the dialog.
			customDialog.setRightButtonHide();
			if (!customDialog.isShowing()) {

				customDialog.show();
			}
		}
	}
	/**
	 * Reads "showAuth" from the private "city_sp" preferences, defaulting to true when the key was
	 * never written. The log prints the negated value.
	 */
	public boolean getTodayShow() {
		LogUtil.LogD("getTodayShow:"
				+ !this.getSharedPreferences("city_sp", Context.MODE_PRIVATE)
						.getBoolean("showAuth", true));
		return this.getSharedPreferences("city_sp", Context.MODE_PRIVATE)
				.getBoolean("showAuth", true);
	}

	public void putTodayShow(boolean showAuth) {
		SharedPreferences.Editor editor = this.getSharedPreferences("city_sp",
				Context.MODE_PRIVATE).edit();
		editor.putBoolean("showAuth", showAuth);
		// commit writes synchronously, so the next getTodayShow call sees the new value at once.
		editor.commit();
	}
}
