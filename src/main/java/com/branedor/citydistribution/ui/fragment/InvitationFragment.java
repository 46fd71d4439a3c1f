/*
 * Shows a fixed page from the activity_invitation layout under the invitation title; nothing is
 * found, loaded or clicked, so the three hooks stay empty.
 */
package com.branedor.citydistribution.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branedor.citydistribution.R;
import com.branedor.citydistribution.framwork.fragment.SimpleFragment;

/**
 * 邀请好友: shows how inviting other drivers works.
 */
public class InvitationFragment extends SimpleFragment {

    @Override
    public int getTitle() {
        return R.string.invitation_title;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_invitation, container, false);
    }

    @Override
    protected void findView() {
    }

    /**
     * The page is static, so there is nothing to fetch.
     */
    @Override
    protected void loadPageData() {
    }

    @Override
    protected void setOnClickListener() {
    }
}
