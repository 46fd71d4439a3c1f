/*
 * Shows the signed-in user's profile: name, phone, avatar, up to six authentication images and
 * vehicle details. On every onStart the basic info comes from a UserInfo passed in through
 * setUserInfo, or else from a getUserInfo request, and vehicle info is always requested. initData1
 * fills the views and shows or hides an edit button in the host title bar according to the account
 * state. When either request reports a token failure, the stored token is cleared and the app
 * restarts at SplashActivity in a cleared task. The view fields are bound in findView, before
 * onStart delivers any data.
 */
package com.branedor.citydistribution.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branedor.app.ZxrApp;
import com.branedor.citydistribution.CityDistributionApplication;
import com.branedor.citydistribution.R;
import com.branedor.citydistribution.common.SwitchImageLoader;
import com.branedor.citydistribution.common.Utils.UiUtil;
import com.branedor.citydistribution.framwork.activity.TitleBarActivity;
import com.branedor.citydistribution.framwork.fragment.SimpleFragment;
import com.branedor.citydistribution.framwork.titlebar.TitleBar;
import com.branedor.citydistribution.ui.activity.FillInTheInformationActivity;
import com.branedor.citydistribution.ui.activity.ShowBitmapActivity;
import com.branedor.citydistribution.ui.activity.SplashActivity;
import com.branedor.citydistribution.ui.widget.CircleImageView;
import com.branedor.lib.network.citydistribution.CityDistributionApi;
import com.branedor.lib.network.citydistribution.IApiListener;
import com.branedor.lib.network.citydistribution.ResponseResult;
import com.branedor.lib.network.model.UserAuthInfo;
import com.branedor.lib.network.model.UserCarInfo;
import com.branedor.lib.network.model.UserInfo;

import java.util.ArrayList;

public class UserInfoFragment extends SimpleFragment{
	/**
	 * Id of the title bar's edit button; looking it up by this id lets repeated initData1 calls
	 * reuse the button instead of adding another.
	 */
	private static final int ACTION_EDITOR = 100;
	/**
	 * Set only through setUserInfo. loadInfo1 stores its result in a local variable, so a fetched
	 * profile never lands here and each onStart fetches it again.
	 */
	UserInfo userInfo;
	public static String KEY_INTENT_USER_INFO = "key.intent.user_info";
	TextView tv_name;
	TextView tv_phone;
	TextView tv_car_num ;
	TextView tv_car_type ;
	TextView tv_passcard;
	/**
	 * Position matters: index i holds the view for authType i + 1, so authType 1 maps to
	 * iv_phone1.
	 */
	int[] imageRes = new int[] {R.id.iv_phone1,R.id.iv_phone2,R.id.iv_phone3,R.id.iv_phone4,R.id.iv_phone5,R.id.iv_phone6};
	ImageView[] imageViews = new ImageView[6];
	CircleImageView head_c_iv;
	
	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
	
	@Override
	public int getTitle() {
		return R.string.personalinfo;
	}
	
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		view = inflater.inflate(R.layout.activity_user_center, null);
		return view;
	}
	
	@Override
	protected void loadPageData() {
	}
	
	@Override
	protected void findView() {
		initView();
	}

	@Override
	protected void setOnClickListener() {
	}
	
	public void initView() { // 初始化控件
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_car_num = (TextView) findViewById(R.id.tv_car_num);
		tv_car_type = (TextView) findViewById(R.id.tv_car_type);
		tv_passcard = (TextView) findViewById(R.id.tv_passcard);
		for(int i=0; i<imageRes.length; i++) {
			imageViews[i] = (ImageView) findViewById(imageRes[i]);
		}
		head_c_iv = (CircleImageView) findViewById(R.id.head_c_iv);
	}
	@Override
	public void onStart() {
		super.onStart();
		// 加载信息
		if(userInfo!=null){
			initData1(userInfo);
		}else{
			loadInfo1();
		}
		// Vehicle info is fetched whether or not basic info was preset.
		loadInfo2();
	}
	
	/**
	 * 第一步：加载基本信息，不包括车辆信息
	 */
	public void loadInfo1() { 
		CityDistributionApi.getUserInfo(getTaskManager(), (ZxrApp) getActivity().getApplication(),
				new IApiListener() {
					@Override
					public void onTaskPreExecute(int action) {
					}
					@Override
					public boolean onSuccess(ResponseResult obj) {
						UserInfo userInfo = (UserInfo) obj.data;
						initData1(userInfo);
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
						((CityDistributionApplication)getActivity().getApplication()).setToken("");
						UiUtil.showToast(getActivity(), "登录信息已失效，请重新登录");
						Intent intent = new Intent(getActivity(), SplashActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);
						getActivity().finish();
					}

				});

	}

	/**
	 * 第二步：加载车辆信息
	 */
	private void loadInfo2() { 
		CityDistributionApi.getUserCarInfo(getTaskManager(), (ZxrApp) getActivity().getApplicationContext(), new IApiListener() {
			
			@Override
			public void onTaskPreExecute(int action) {
				
			}
			
			@Override
			public boolean onSuccess(ResponseResult obj) {
				UserCarInfo userCarInfo = (UserCarInfo) obj.getData();
				// A null vehicle payload leaves the previously shown texts unchanged.
				if(userCarInfo != null){
					initDate2(userCarInfo);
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
				((CityDistributionApplication)getActivity().getApplication()).setToken("");
				UiUtil.showToast(getActivity(), "登录信息已失效，请重新登录");
				Intent intent = new Intent(getActivity(), SplashActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				getActivity().finish();
			}
		});
		
	}
	
	// 初始化基本信息
	public void initData1(UserInfo userInfo) {
		String name = userInfo.extInfo.uname;
		String phone = userInfo.baseInfo.mobileNum;
		ArrayList<UserAuthInfo> auths = userInfo.auths;
		// Six slots, one per image view. An authType outside 1–6 throws
		// ArrayIndexOutOfBoundsException, and when two auths share a type the later one wins; for
		// example authType 3 fills images[2], shown in iv_phone3.
		String[] images = new String[6];

		// authType 从 1 开始，对应图片位置
		for (UserAuthInfo userAuthInfo : auths) {
			images[userAuthInfo.authType - 1] = userAuthInfo.authImg;
		}
		// Empty values keep whatever text the layout or an earlier call set.
		if (!TextUtils.isEmpty(name)) {
			tv_name.setText(name);
		}
		if (!TextUtils.isEmpty(phone)) {
			tv_phone.setText(phone);
		}
		
		if (!TextUtils.isEmpty(userInfo.extInfo.headPic)) {
			SwitchImageLoader.getInstance().displayImage(userInfo.extInfo.headPic, head_c_iv,
					SwitchImageLoader.getDisplayOptions(R.drawable.header_phote));
		}
		
		// Only slots with a URL get a click listener. The URL is stored as the view's tag so
		// onClick can read it and pass it to ShowBitmapActivity.
		for (int i = 0; i < images.length; i++) {
			if (!TextUtils.isEmpty(images[i])) {
				SwitchImageLoader.getInstance().displayImage(images[i], imageViews[i]);
				imageViews[i].setTag(images[i]);
				imageViews[i].setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View view) {
						Intent intent = new Intent(getActivity(),ShowBitmapActivity.class);
						intent.putExtra("key.intent.img.url", (String)view.getTag());
						startActivity(intent);
					}
					
				});
			}
		}
		//编辑的显示与隐藏
		switch (userInfo.baseInfo.state) {
		case 0:
			if(getTitleBar().getRightBtn(ACTION_EDITOR) != null){
				getTitleBar().getRightBtn(ACTION_EDITOR).setVisibility(View.VISIBLE);
			}else{
			getTitleBar().addRightBtn("编辑",ACTION_EDITOR).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					Intent intent = new Intent(getActivity(), FillInTheInformationActivity.class);
					startActivity(intent);
				}
			});
			}
			break;
		case 2:
		case 10:
			// 隐藏编辑按钮
			if(getTitleBar().getRightBtn(ACTION_EDITOR) != null){
				getTitleBar().getRightBtn(ACTION_EDITOR).setVisibility(View.GONE);
			}
			break;
		case 3:
			if(getTitleBar().getRightBtn(ACTION_EDITOR) != null){
				getTitleBar().getRightBtn(ACTION_EDITOR).setVisibility(View.VISIBLE);
			}else{
			getTitleBar().addRightBtn("编辑",ACTION_EDITOR).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					Intent intent = new Intent(getActivity(), FillInTheInformationActivity.class);
					startActivity(intent);
				}
			});
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Returns null when the host is not a TitleBarActivity.
	 */
	public TitleBar getTitleBar() {
		if(getActivity() instanceof TitleBarActivity) return ((TitleBarActivity)getActivity()).getTitleBar();
		return null;
	}
	
	// 初始化车辆信息
	private void initDate2(UserCarInfo carInfo) {
		// Values are set as they are, with no empty check, unlike the basic-info fields.
		tv_car_num.setText(carInfo.carNum);
		tv_car_type.setText(carInfo.typeName);
		tv_passcard.setText(carInfo.passcardName);
	}
}
