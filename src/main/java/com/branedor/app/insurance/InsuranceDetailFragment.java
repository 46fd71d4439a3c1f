/*
 * Shows the details of the insurance attached to one truck loading and links to the full policy
 * document. onAttach reads the truck loading id, onViewCreated binds the widgets and then starts a
 * TruckLoadingService query with the user id, that id and the user's site id, and the success
 * callback fills the widgets from the returned total. The browse button opens BrowseInsureFragment
 * with the same id, so both screens read the id under their own argument keys. The service number
 * line is shown underlined and dials that number when tapped.
 */
package com.branedor.app.insurance;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.branedor.app.ZxrApp;
import com.branedor.app.ZxrLibFragment;
import com.branedor.lib.R;
import com.branedor.lib.rpc.RpcInvokeOperation;
import com.branedor.lib.rpc.UICallBack;
import com.branedor.lib.util.AppUtil;
import com.branedor.lib.util.DateTimeHelper;
import com.branedor.lib.util.InsureUtil;
import com.branedor.lib.util.LongUtil;
import com.branedor.lib.util.StrUtil;
import com.branedor.lib.util.UnitTransformUtil;
import com.branedor.xline.model.MyTruck;
import com.branedor.xline.model.TruckLoading;
import com.branedor.xline.model.TruckLoadingInsure;
import com.branedor.xline.model.TruckLoadingTotal;
import com.branedor.xline.model.UserDetail;
import com.branedor.xline.service.TruckLoadingService;

public class InsuranceDetailFragment extends ZxrLibFragment {


    public static final String KEY_PARAM_TRUCKLOADING_ID = "truckLoadingId";

    private TextView tvInsuranceCompany;        // 保险公司
    private TextView tvInsuranceNumber;         // 保单号
    private TextView tvInsuranceType;           // 保险类型
    private TextView tvInsuranceCoverage;       // 保险金额
    private TextView tvInsuredAmount;           // 保费
    private TextView tvCarNumber;               // 车牌号
    private TextView tvBuyCarYears;             // 购车年份
    private TextView tvTicketNumber;            // 票数
    private TextView tvPolicyholders;           // 投保人
    private TextView tvInsured;                 // 被保险人
    private TextView tvTime;                    // 投保时间
    private TextView tvCall;

    private Button btBrowseDetail;              // 浏览保单按钮

    /**
     * Set from the arguments in onAttach; -1 when the key is missing.
     */
    private long truckLoadingId;

    @Override
    public int getLayoutId() {
        return R.layout.insurance_detail_activity;
    }

    @Override
    public String getTitle() {
        return getString(R.string.insurance_detail);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        Bundle arguments = getArguments();
        if (arguments != null) {
            truckLoadingId = arguments.getLong(KEY_PARAM_TRUCKLOADING_ID, -1);
            if (truckLoadingId == -1) {
                ZxrApp.showToast("参数错误");
                // finish is posted to the current thread's looper so it runs after onAttach has
                // returned rather than inside the attach callback.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The widgets must be bound before loadData, since its callback writes into them.
        initView();
        loadData();
    }

    private void initView() {
        tvInsuranceCompany = (TextView) findViewById(R.id.tvInsuranceCompany);
        tvInsuranceNumber = (TextView) findViewById(R.id.tvInsuranceNumber);
        tvInsuranceType = (TextView) findViewById(R.id.tvInsuranceType);
        tvInsuranceCoverage = (TextView) findViewById(R.id.tvInsuranceCoverage);
        tvInsuredAmount = (TextView) findViewById(R.id.tvInsuredAmount);
        tvCarNumber = (TextView) findViewById(R.id.tvCarNumber);
        tvBuyCarYears = (TextView) findViewById(R.id.tvBuyCarYears);
        tvTicketNumber = (TextView) findViewById(R.id.tvTicketNumber);
        tvPolicyholders = (TextView) findViewById(R.id.tvPolicyholders);
        tvInsured = (TextView) findViewById(R.id.tvInsured);
        tvTime = (TextView) findViewById(R.id.tvTime);
        btBrowseDetail = (Button) findViewById(R.id.btBrowseDetail);
        btBrowseDetail.setOnClickListener(onClickListener);

        tvCall = (TextView) findViewById(R.id.tvCall);
        tvCall.setText("服务电话: 4000123456");
        tvCall.setTextColor(ZxrApp.getInstance().getResources().getColor(R.color.blue2));
        // ORing with the existing flags keeps them and adds the underline.
        tvCall.getPaint().setFlags(tvCall.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials the same number shown in the text above.
                AppUtil.callPhone(getContext(),"4000123456");
            }
        });
    }

    private void updateView(TruckLoadingTotal result) {
        // If the result, its loading or the loading's insurance is null, nothing is updated and
        // every field keeps its layout text.
        if (result != null && result.getTruckLoading() != null
                && result.getTruckLoading().getTruckLoadingInsure() != null) {
            TruckLoading truckLoading = result.getTruckLoading();
            TruckLoadingInsure truckLoadingInsure = result.getTruckLoading().getTruckLoadingInsure();
            MyTruck myTruck = result.getTruckLoading().getMyTruck();
            tvInsuranceCompany.setText(InsureUtil.getInsureCompany(truckLoadingInsure.getInsureCompany()));
            tvInsuranceNumber.setText(truckLoadingInsure.getPolicyNoLong());
            tvInsuranceType.setText("货运综合险");
            // The helper converts the stored amount to ten-thousand-yuan units, and the premium is
            // converted to yuan on the next line.
            tvInsuranceCoverage.setText(UnitTransformUtil.cent2Wan(truckLoadingInsure.getInsuredAmount()) + "万元");
            tvInsuredAmount.setText(UnitTransformUtil.cent2unit(truckLoadingInsure.getPremium()) + "元");
            // Plate number and buy date are written only when a truck is attached; a missing buy
            // date shows an empty string.
            if (myTruck != null) {
                tvCarNumber.setText(StrUtil.null2Str(myTruck.getPlateNumber()));
                if (myTruck.getBuyDate() != null) {
                    tvBuyCarYears.setText(DateTimeHelper.getYMD(myTruck.getBuyDate()));
                } else {
                    tvBuyCarYears.setText("");
                }
            }
            // A null total is shown as 0 tickets.
            tvTicketNumber.setText(LongUtil.zeroIfNull(truckLoading.getTotal()) + "票");
            tvPolicyholders.setText(truckLoadingInsure.getHolderName());
            tvInsured.setText(truckLoadingInsure.getRecognizeeName());
            tvTime.setText(DateTimeHelper.getYMDHM(truckLoadingInsure.getActionDate()));
            btBrowseDetail = (Button) findViewById(R.id.btBrowseDetail);
            btBrowseDetail.setOnClickListener(onClickListener);
        }
    }

    /**
     * Shared by the browse button; passes truckLoadingId under BrowseInsureFragment's own key and
     * shows it under the "browseInsure" tag.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BrowseInsureFragment fragment = new BrowseInsureFragment();
            Bundle bundle = new Bundle();
            bundle.putLong(BrowseInsureFragment.KEY_TRUCKLOADING_ID, truckLoadingId);
            fragment.setArguments(bundle);
            showFragment("browseInsure", fragment);
        }
    };

    private void loadData() {
        // Stays -1 when no user detail is loaded, and that value is sent as the site id.
        Long siteId = -1L;
        UserDetail userDetail = ZxrApp.getInstance().getUserDetail();
        if (userDetail != null) {
            siteId = userDetail.getSiteId();
        }

        // Error toasts and a progress indicator are turned on; only a successful call reaches
        // updateView.
        getRpcTaskManager()
                .enableErrToast(true)
                .enableProgress(true)
                .addOperation(new RpcInvokeOperation<TruckLoadingTotal>()
                                .setService(TruckLoadingService.class)
                                .setMethod("queryTruckLoadingTotal")
                                .setParams(ZxrApp.getInstance().getUserId_2(), truckLoadingId, siteId)
                                .setCallback(new UICallBack<TruckLoadingTotal>() {
                                    @Override
                                    public void onTaskSucceed(TruckLoadingTotal result) {
                                        updateView(result);
                                    }
                                })
                ).execute();
    }
}
