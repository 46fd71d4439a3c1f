/*
 * Shows the account's reward breakdown and withdrawable amount, and lets the user withdraw it.
 * loadData runs on every onStart, stores the returned AccountAward and fills the five amount
 * fields. The button checks that stored award, so before the first successful load it only shows
 * the no-funds toast. A successful withdrawal reloads the figures here and asks the hosting
 * AccountActivity to refresh. Both requests handle an expired token in the same way: they clear
 * the stored token and restart at SplashActivity in a fresh task.
 */
package com.branedor.citydistribution.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.branedor.app.ZxrApp;
import com.branedor.citydistribution.CityDistributionApplication;
import com.branedor.citydistribution.R;
import com.branedor.citydistribution.common.Utils.UiUtil;
import com.branedor.citydistribution.framwork.fragment.BaseFragmnet;
import com.branedor.citydistribution.ui.activity.AccountActivity;
import com.branedor.citydistribution.ui.activity.SplashActivity;
import com.branedor.lib.network.citydistribution.CityDistributionApi;
import com.branedor.lib.network.citydistribution.IApiListener;
import com.branedor.lib.network.citydistribution.ResponseResult;
import com.branedor.lib.network.model.AccountAward;
import com.branedor.lib.util.UnitTransformUtil;

public class AccountXTJLFragment extends BaseFragmnet {
    TextView tv_content_award;//系统奖励
    TextView tv_content_pj;//评价奖励
    TextView tv_content_yq;//邀请有效
    TextView tv_content_cash;//提现金额
    TextView tv_content_ew;//额外奖励
    /**
     * Result of the latest successful loadData. It stays null until the first success and is the
     * only input to the withdraw check.
     */
    AccountAward accountAward;
    Button bt_next;
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_account_xtjl, container, false);
        tv_content_award = (TextView) rootView.findViewById(R.id.tv_content_award);
        tv_content_pj = (TextView) rootView.findViewById(R.id.tv_content_pj);
        tv_content_yq = (TextView) rootView.findViewById(R.id.tv_content_yq);
        tv_content_cash = (TextView) rootView.findViewById(R.id.tv_content_cash);
        tv_content_ew = (TextView) rootView.findViewById(R.id.tv_content_ew);

        bt_next = (Button) rootView.findViewById(R.id.bt_next);
        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing award, or a canWithdraw of zero or less, blocks the request. For
                // example, canWithdraw 0 shows the no-funds toast and sends nothing.
                if (accountAward != null && accountAward.canWithdraw > 0) {
                    CityDistributionApi.postCash(getTaskManager(),
                            ((ZxrApp) getActivity().getApplication()), new IApiListener() {
                                @Override
                                public void onTaskPreExecute(int actionId) {
                                }

                                @Override
                                public boolean onSuccess(ResponseResult obj) {
                                    // isAdded skips the UI work when the response arrives after
                                    // the fragment has been detached, when getActivity would
                                    // return null.
                                    if (isAdded()) {
                                        UiUtil.showToast(getActivity(), "提现成功");
                                        loadData();
                                        ((AccountActivity) getActivity()).onRefresh();
                                    }
                                    return true;
                                }

                                @Override
                                public void onError(ResponseResult obj) {
                                    UiUtil.showToast(getActivity(), obj.message);
                                }

                                @Override
                                public void onCancel(int actionId) {
                                    UiUtil.showToast(getActivity(), "提现失败");
                                }

                                @Override
                                public void asyncSuccess(ResponseResult obj) {

                                }

                                @Override
                                public void tokenFailure() {
                                    if (isAdded()) {
                                        ((CityDistributionApplication) getActivity().getApplication()).setToken("");
                                        UiUtil.showToast(getActivity(), "登录信息已失效，请重新登录");
                                        Intent intent = new Intent(getActivity(), SplashActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                        getActivity().finish();
                                    }
                                }
                            });
                } else {
                    UiUtil.showToast(getActivity(), "您没有可提现金额");
                }
            }
        });
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so the amounts are fetched again whenever the fragment becomes
        // visible.
        loadData();
    }

    private void loadData() {
        CityDistributionApi.getAccountAWARD(getTaskManager(),
                ((ZxrApp) getActivity().getApplication()), new IApiListener() {
                    @Override
                    public void onTaskPreExecute(int actionId) {

                    }

                    @Override
                    public boolean onSuccess(ResponseResult obj) {
                        // The award is kept for the withdraw button. Each amount goes through
                        // UnitTransformUtil.cent2unit and is then inserted into the money string
                        // format.
                        accountAward = (AccountAward) obj.getData();
                        tv_content_award.setText(String.format(getString(R.string.money), UnitTransformUtil.cent2unit(accountAward.orderAward)));
                        tv_content_pj.setText(String.format(getString(R.string.money), UnitTransformUtil.cent2unit(accountAward.reputationAward)));
                        tv_content_yq.setText(String.format(getString(R.string.money), UnitTransformUtil.cent2unit(accountAward.inviteAward)));
                        tv_content_cash.setText(String.format(getString(R.string.money), UnitTransformUtil.cent2unit(accountAward.canWithdraw)));
                        tv_content_ew.setText(String.format(getString(R.string.money), UnitTransformUtil.cent2unit(accountAward.otherAward)));
                        return true;
                    }

                    @Override
                    public void onError(ResponseResult obj) {
                        // Server errors show the response message only while the fragment is still
                        // attached.
                        if (isAdded()) {
                            UiUtil.showToast(getActivity(), obj.message);
                        }
                    }

                    @Override
                    public void onCancel(int actionId) {
                    }

                    @Override
                    public void asyncSuccess(ResponseResult obj) {
                    }

                    @Override
                    public void tokenFailure() {
                        if (isAdded()) {
                            ((CityDistributionApplication) getActivity().getApplication()).setToken("");
                            UiUtil.showToast(getActivity(), "登录信息已失效，请重新登录");
                            Intent intent = new Intent(getActivity(), SplashActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    }
                });
    }


}
