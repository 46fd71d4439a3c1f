/*
 * Shows the current user's account balance from AccountService.queryByUserId and routes its two
 * buttons to the recharge and history fragments. initUI must run before loadData because the
 * success callback writes straight into tvMoneyCount.
 */
package com.branedor.app.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.branedor.app.ZxrLibFragment;
import com.branedor.lib.R;
import com.branedor.lib.rpc.RpcInvokeOperation;
import com.branedor.lib.rpc.UICallBack;
import com.branedor.lib.ui.view.swipeRefreshLayout.MySwipeRefreshLayout;
import com.branedor.lib.util.UnitTransformUtil;
import com.branedor.xline.model.Account;
import com.branedor.xline.service.AccountService;

public class WalletFragment extends ZxrLibFragment implements MySwipeRefreshLayout.OnRefreshListener {
	public static final int RECHARGE_REQUEST = 1001;

	private MySwipeRefreshLayout srl = null;
	private TextView tvRecharge, tvWalletInfo;
	private TextView tvMoneyCount;

	@Override
	public int getLayoutId() {
		return R.layout.wallet_activity;
	}

	@Override
	public String getTitle() {
		return getString(R.string.cash);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initUI();
		loadData();

	}

	private void initUI() {

		View view = getView();
		// Views are looked up on getView(); when it is null, nothing is bound and srl and the text
		// views stay null.
		if (view != null) {
			srl = (MySwipeRefreshLayout) view.findViewById(R.id.refresh_view);
			srl.setOnRefreshListener(this);

			tvMoneyCount = (TextView) view.findViewById(R.id.tvMoneyCount);
			tvRecharge = (TextView) view.findViewById(R.id.tvRecharge);
			tvWalletInfo = (TextView) view.findViewById(R.id.tvWalletInfo);

			tvRecharge.setOnClickListener(onClickListener);
			tvWalletInfo.setOnClickListener(onClickListener);
		}
	}

	private void loadData() {

		// Unlike the insurance screen, this query is keyed by getUserId() and expects a single
		// Account rather than a list.
		getRpcTaskManager().enableErrToast(true).enableProgress(true)
		.addOperation(
				new RpcInvokeOperation<Account>()
						.setService(AccountService.class)
						.setMethod("queryByUserId")
						.setParams(getUserId()).setCallback(new UICallBack<Account>() {

							@Override
							public void onTaskSucceed(Account result) {
								tvMoneyCount.setText("￥" + UnitTransformUtil.cent2unit(result.getBalance(), 2));

							}
						})).execute();
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// One listener serves both buttons, so it dispatches on the view id; other ids are
			// ignored.
			int id = v.getId();
			if (id == R.id.tvRecharge) {
				toRechargeAct();
			} else if (id == R.id.tvWalletInfo) {
				toWalletInfoListAct();
			}
		}
	};

	
	private void toWalletInfoListAct() {
		showFragment("walletList", new WalletInfoListFragment());
	}
	private void toRechargeAct() {		
		showFragment("walletList", new WalletRechargeFragment());
	}

	
	@Override
	public void onRefresh() {
		// Only clears the pull-to-refresh indicator; the balance is loaded only from
		// onViewCreated.
		srl.setRefreshing(false);
	}
}
