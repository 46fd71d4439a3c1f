/*
 * Shows the current user's first insurance account balance, fetched through
 * InsureService.queryAccount, and opens the insurance history list on tap. onViewCreated binds the
 * views before the first request because the success callback writes into tvMoneyCount. A result
 * for RECHARGE_REQUEST that comes back with RESULT_OK sends the same request again.
 */
package com.branedor.app.wallet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.branedor.app.ZxrApp;
import com.branedor.app.ZxrLibFragment;
import com.branedor.app.insurance.InsuranceListFragment;
import com.branedor.lib.R;
import com.branedor.lib.rpc.RpcInvokeOperation;
import com.branedor.lib.rpc.UICallBack;
import com.branedor.lib.ui.view.swipeRefreshLayout.MySwipeRefreshLayout;
import com.branedor.lib.util.UnitTransformUtil;
import com.branedor.xline.model.InsureAccountModel;
import com.branedor.xline.service.InsureService;

import java.util.List;

public class InsuranceAccountFragment extends ZxrLibFragment implements MySwipeRefreshLayout.OnRefreshListener {

	/**
	 * Request code checked in onActivityResult; its value 1001 is the same as
	 * WalletFragment.RECHARGE_REQUEST in this package.
	 */
	public static final int RECHARGE_REQUEST = 1001;

	private MySwipeRefreshLayout srl = null;

	private TextView tvMoneyCount, tvHistory;

	@Override
	public int getLayoutId() {
		return R.layout.insurance_account_act;
	}

	@Override
	public String getTitle() {
		return getString(R.string.insurance_account);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initUI();
		loadData();
	}

	private void initUI() {
		setRefreshLayout();
		tvMoneyCount = (TextView) findViewById(R.id.tvMoneyCount);
		tvHistory = (TextView) findViewById(R.id.tvHistory);
		tvHistory.setOnClickListener(onClickListener);
	}

	private void loadData() {
		// Queries accounts by getUserId_2 with error toasts and a progress indicator enabled; the
		// balance is formatted with cent2unit at 2 places behind a ￥ sign.
		getRpcTaskManager().enableErrToast(true).enableProgress(true).addOperation(
				new RpcInvokeOperation<List<InsureAccountModel>>().setService(InsureService.class)
						.setMethod("queryAccount").setParams(ZxrApp.getInstance().getUserId_2())
						.setCallback(new UICallBack<List<InsureAccountModel>>() {

							@Override
							public void onTaskSucceed(List<InsureAccountModel> result) {

								// A null or empty list leaves the previous balance text untouched;
								// when there are several accounts, only index 0 is shown.
								if (result != null && result.size() > 0)
									tvMoneyCount.setText(
											"￥" + UnitTransformUtil.cent2unit(result.get(0).getBalance(), 2));
							}
						}))
				.execute();

	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.tvHistory) {
				toHistory();
			}
		}
	};

	private void toHistory() {
		showFragment("insuranceList", new InsuranceListFragment());
	}

	@SuppressLint("ResourceAsColor")
	private void setRefreshLayout() {

		srl = (MySwipeRefreshLayout) findViewById(R.id.refresh_view);
		srl.setOnRefreshListener(this);
	}

	@Override
	public void onRefresh() {
		// Only clears the pull-to-refresh indicator; it does not call loadData.
		srl.setRefreshing(false);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Requests other than RECHARGE_REQUEST, and results other than RESULT_OK, are ignored.
		switch (requestCode) {
		case RECHARGE_REQUEST:
			if (resultCode == Activity.RESULT_OK) {
				loadData();
			}
			break;
		}
	}
}
