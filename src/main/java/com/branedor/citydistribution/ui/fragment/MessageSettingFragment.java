/*
 * Shows and toggles the message sound setting, which is stored in CityDistributionApplication.
 * findView reads the sound and vibration flags from the application and draws the sound switch.
 * Each click flips the local flag, redraws the switch and writes the new value back, so the field
 * and the application stay in step.
 */
package com.branedor.citydistribution.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branedor.citydistribution.CityDistributionApplication;
import com.branedor.citydistribution.R;
import com.branedor.citydistribution.framwork.fragment.SimpleFragment;
import com.branedor.citydistribution.ui.widget.CommonListItemView;

/**
 * 消息设置
 */
public class MessageSettingFragment extends SimpleFragment {

    private CommonListItemView mClivSound;
    /**
     * Local copy of the application's sound flag. It is the value flipped on each click, so
     * findView must load it before any click can happen.
     */
    boolean soudEnble;
    boolean vibrationEnble;
    public MessageSettingFragment() {
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message_setting, container, false);
    }

    @Override
    protected void loadPageData() {

    }

    @Override
    protected void findView() {
        mClivSound = (CommonListItemView) findViewById(R.id.cliv_sound);
        CityDistributionApplication app = (CityDistributionApplication) getActivity().getApplication();
        soudEnble = app.getSoundEnble();
        vibrationEnble = app.getVibrationEnble();
        modifyCheck(mClivSound, soudEnble);

    }

    @Override
    protected void setOnClickListener() {
        mClivSound.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag is flipped first, then redrawn and stored, so the switch image and the
                // stored value both show the new state.
                soudEnble = !soudEnble;
                modifyCheck(mClivSound, soudEnble);
                CityDistributionApplication app = (CityDistributionApplication) getActivity().getApplication();
                app.setSoundEnble(soudEnble);
            }
        });
    }

    @Override
    public int getTitle() {
        return R.string.setting_message;
    }

    /**
     * Shows the on or off switcher drawable, chosen by status, as the item's arrow image.
     */
    public void modifyCheck(CommonListItemView clivCheckStatus, boolean status) {
        clivCheckStatus.modifyArrowView(getActivity(), status ? getResources().getDrawable(R.drawable.ico_switcher_on) : getResources().getDrawable(
                R.drawable.ico_switcher_off));

    }

}
