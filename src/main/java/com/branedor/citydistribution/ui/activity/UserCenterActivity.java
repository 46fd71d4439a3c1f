/*
 * Shows a user's profile (name, phone, avatar, up to six verification photos and vehicle details)
 * and offers a title-bar edit button depending on account state. onCreate binds views and reads an
 * optional UserInfo extra. onStart then either renders that object or fetches it from
 * CityDistributionApi, and requests car info each time. Both requests handle token failure the
 * same way: they clear the token and restart at SplashActivity. initData1 fills the profile,
 * initDate2 fills the car fields, and a title-bar click opens FillInTheInformationActivity.
 */
package com.branedor.citydistribution.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branedor.app.ZxrApp;
import com.branedor.citydistribution.CityDistributionApplication;
import com.branedor.citydistribution.R;
import com.branedor.citydistribution.common.SwitchImageLoader;
import com.branedor.citydistribution.common.Utils.UiUtil;
import com.branedor.citydistribution.framwork.activity.TitleBarActivity;
import com.branedor.citydistribution.ui.widget.CircleImageView;
import com.branedor.lib.network.citydistribution.CityDistributionApi;
import com.branedor.lib.network.citydistribution.IApiListener;
import com.branedor.lib.network.citydistribution.ResponseResult;
import com.branedor.lib.network.model.UserAuthInfo;
import com.branedor.lib.network.model.UserCarInfo;
import com.branedor.lib.network.model.UserInfo;

import java.util.ArrayList;

/**
 * 用户中心页
 *
 */
public class UserCenterActivity extends TitleBarActivity {
    
    /**
     * Extra key for a serialized UserInfo; when it is present, onStart renders that object instead
     * of fetching one.
     */
    public static String KEY_INTENT_USER_INFO = "key.intent.user_info";
    /**
     * Action id of the title-bar edit button, used both to add it and to look it up later so it is
     * added only once.
     */
    private static final int ACTION_EDITOR = 100;
    
    TextView tv_name;
    TextView tv_passcard;
    TextView tv_phone;
    TextView tv_car_num;
    TextView tv_car_type;
    CircleImageView head_c_iv;
    UserInfo userInfo;

    /**
     * Six photo view ids paired by index with imageViews; initData1 puts the image for authType n
     * at index n-1, so authType 3 lands in iv_phone3.
     */
    int[] imageRes = { R.id.iv_phone1, R.id.iv_phone2, R.id.iv_phone3,
            R.id.iv_phone4, R.id.iv_phone5, R.id.iv_phone6 };
    ImageView[] imageViews = new  ImageView[6];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        
        head_c_iv = (CircleImageView) findViewById(R.id.head_c_iv);
        // May be null when the caller passes no extra; onStart then fetches the info from the
        // server.
        userInfo =(UserInfo)getIntent().getSerializableExtra(KEY_INTENT_USER_INFO);
        initView();
    }
    
    public void initView(){
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_car_num = (TextView) findViewById(R.id.tv_car_num);
        tv_car_type = (TextView) findViewById(R.id.tv_car_type);
        tv_passcard = (TextView) findViewById(R.id.tv_passcard);

        // imageViews holds exactly six slots, matching the six ids, so every id gets a view.
        for(int i = 0 ;i<imageRes.length;i++){
            imageViews[i] = (ImageView)findViewById(imageRes[i]);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including the return from the editor; a passed-in UserInfo is
        // re-rendered unchanged, while car info is requested again each time.
        if(userInfo !=null){
            initData1(userInfo);
        }else{
            loadInfo1();
        }
        loadInfo2();
    }
    
    public void loadInfo1() {
        CityDistributionApi.getUserInfo(getTaskManager(),
                (ZxrApp) getApplication(), new IApiListener() {

                    @Override
                    public void onTaskPreExecute(int action) {

                    }

                    @Override
                    public boolean onSuccess(ResponseResult obj) {

                        // This local shadows the field, which stays null, so each later start
                        // fetches the user info again.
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

                    // Rejected token: clear the stored token, ask the user to log in again and
                    // restart at SplashActivity; NEW_TASK with CLEAR_TASK drops the existing back
                    // stack, so back navigation cannot return here.
                    @Override
                    public void tokenFailure() {
                        ((CityDistributionApplication) UserCenterActivity.this
                                .getApplication()).setToken("");
                        UiUtil.showToast(UserCenterActivity.this,
                                "登录信息已失效，请重新登录");
                        Intent intent = new Intent(UserCenterActivity.this,
                                SplashActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();

                    }
                });
    }

    private void loadInfo2() {
        CityDistributionApi.getUserCarInfo(getTaskManager(),
                (ZxrApp) getApplicationContext(), new IApiListener() {

                    @Override
                    public void onTaskPreExecute(int action) {
                    }

                    @Override
                    public boolean onSuccess(ResponseResult obj) {
                        UserCarInfo userCarInfo = (UserCarInfo) obj.getData();
                        // A null payload leaves the car fields as they were.
                        if(userCarInfo !=null){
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

                    // Same token recovery as in loadInfo1.
                    @Override
                    public void tokenFailure() {
                        ((CityDistributionApplication) UserCenterActivity.this
                                .getApplication()).setToken("");
                        UiUtil.showToast(UserCenterActivity.this,
                                "登录信息已失效，请重新登录");
                        Intent intent = new Intent(UserCenterActivity.this,
                                SplashActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
    }
    
    public void initData1(UserInfo userInfo) {
        String name = userInfo.extInfo.uname;
        String phone = userInfo.baseInfo.mobileNum;
        //认证信息
        ArrayList<UserAuthInfo> auths = userInfo.auths;
        String[] images = new String[6];
        // authType must lie in 1..6 to index the array; a later entry with the same type
        // overwrites an earlier one.
        for (UserAuthInfo userAuthInfo : auths) {
            images[userAuthInfo.authType - 1] = userAuthInfo.authImg;
        }
        tv_name.setText(name);
        tv_phone.setText(phone);

        // The avatar is loaded only when a URL exists, with header_phote passed to the display
        // options.
        if(!TextUtils.isEmpty(userInfo.extInfo.headPic)){
            SwitchImageLoader.getInstance().displayImage(userInfo.extInfo.headPic, head_c_iv,SwitchImageLoader.getDisplayOptions(R.drawable.header_phote));
        }

        for (int i = 0; i < images.length; i++) {
            // Slots without an image URL are left untouched and get no click handler.
            if(!TextUtils.isEmpty(images[i])){
                SwitchImageLoader.getInstance().displayImage(images[i], imageViews[i]);
                // The URL is stored as the view's tag so the click handler reads it back from the
                // clicked view and passes it to ShowBitmapActivity.
                imageViews[i].setTag(images[i]);
                imageViews[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent =new Intent(UserCenterActivity.this, ShowBitmapActivity.class);
                        intent.putExtra("key.intent.img.url", (String)v.getTag());
                        startActivity(intent);
                    }
                });
            }
        }
        int state = userInfo.baseInfo.state;
        // States 0 and 3 show the edit button, while 2 and 10 hide it, and any other value leaves
        // it as it was; checking getRightBtn first keeps repeated renders on later starts from
        // adding a second button.
        switch (state) {
            case 0:
                if (getTitleBar().getRightBtn(ACTION_EDITOR) != null) {
                    getTitleBar().getRightBtn(ACTION_EDITOR).setVisibility(View.VISIBLE);
                } else {
                    getTitleBar().addRightBtn("编辑", ACTION_EDITOR);
                }
                break;
            case 3:
                if (getTitleBar().getRightBtn(ACTION_EDITOR) != null) {
                    getTitleBar().getRightBtn(ACTION_EDITOR).setVisibility(View.VISIBLE);
                } else {
                    getTitleBar().addRightBtn("编辑", ACTION_EDITOR);
                }
                break;
            case 2:
                if (getTitleBar().getRightBtn(ACTION_EDITOR) != null) {
                    getTitleBar().getRightBtn(ACTION_EDITOR).setVisibility(View.GONE);
                }
                break;
            case 10:
                if (getTitleBar().getRightBtn(ACTION_EDITOR) != null) {
                    getTitleBar().getRightBtn(ACTION_EDITOR).setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Fills the car number, type and pass-card name from the car info fetched in loadInfo2.
     */
    private void initDate2(UserCarInfo carInfo) {
        tv_car_num.setText(carInfo.carNum);
        tv_car_type.setText(carInfo.typeName);
        tv_passcard.setText(carInfo.passcardName);
    }

    @Override
    public void onTitleBarClick(View v, int action) {
       super.onTitleBarClick(v, action);
        // The action value is not checked, so any action passed here opens the information form
        // after the base handling.
        Intent intent =new Intent(getApplicationContext(),FillInTheInformationActivity.class);
        startActivity(intent);
    }
}
