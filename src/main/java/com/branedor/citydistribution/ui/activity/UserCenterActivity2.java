/*
 * Hosts two swipeable pages, a profile page given the UserInfo extra and an evaluations page, with
 * a radio-button tab strip kept in step with the pager. initView builds the fragment list and
 * attaches it through MyFragmentPageAdapter. It then wires two listeners: a page change checks the
 * matching tab, and a tab check moves the pager. A boolean extra opens the evaluations page first.
 */
package com.branedor.citydistribution.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.branedor.citydistribution.R;
import com.branedor.citydistribution.framwork.activity.TitleBarActivity;
import com.branedor.citydistribution.ui.adapter.MyFragmentPageAdapter;
import com.branedor.citydistribution.ui.fragment.MineEvaluateFragment;
import com.branedor.citydistribution.ui.fragment.UserInfoFragment;
import com.branedor.lib.network.model.UserInfo;

import java.util.ArrayList;

public class UserCenterActivity2 extends TitleBarActivity {
    public static String KEY_INTENT_USER_INFO = "key.intent.user_info";
    public static String KEY_INTENT_EVALUTION = "key.intent.evalution";
    UserInfo userInfo;
    ArrayList<Fragment> fragments;
    RadioGroup rg;
    ViewPager vp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center2);
        // May be null; it is handed to UserInfoFragment as is.
        userInfo =(UserInfo)getIntent().getSerializableExtra(KEY_INTENT_USER_INFO);
        initView();
    }

    public void initView(){
        UserInfoFragment userInfoFragment = new UserInfoFragment();
        MineEvaluateFragment mineEvaluateFragment =new MineEvaluateFragment();
        fragments = new ArrayList<>();
        // List order fixes page positions: the profile at 0 and evaluations at 1, matching the tab
        // ids used in both listeners.
        userInfoFragment.setUserInfo(userInfo);
        fragments.add(userInfoFragment);
        fragments.add(mineEvaluateFragment);

        rg = (RadioGroup) findViewById(R.id.rg_tab);
        vp = (ViewPager) findViewById(R.id.vp);
        vp.setAdapter(new MyFragmentPageAdapter(getSupportFragmentManager(),fragments));
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // With two fragments, only positions 0 and 1 arise, each mapped to its tab id.
                int viewId =0;
                switch (i){
                    case 0:
                        viewId = R.id.tb_wdzl;
                        break;
                    case 1:
                        viewId = R.id.tb_wdpj;
                        break;
                }
                RadioButton radioButton = (RadioButton)rg.findViewById(viewId);
                radioButton.setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                switch (i){
                    case R.id.tb_wdzl:
                        vp.setCurrentItem(0);
                        break;
                    case R.id.tb_wdpj:
                        vp.setCurrentItem(1);
                        break;
                }
            }
        });

        // Checked after both listeners are attached, so moving to page 1 here also checks the
        // evaluations tab through onPageSelected.
        if(getIntent().getBooleanExtra(KEY_INTENT_EVALUTION,false)){
            vp.setCurrentItem(1);
        }

    }
}
