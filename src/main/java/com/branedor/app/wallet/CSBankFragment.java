/*
 * Shows the user's account balance and a link that opens the transfer fragment. The balance comes
 * from GripayService's balance method, called with the user id, queued on the fragment's RPC task
 * manager with error toasts and progress shown. The Long result goes through
 * UnitTransformUtil.cent2unit with 2 digits and is shown after "￥".
 */
package com.branedor.app.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.branedor.app.ZxrLibFragment;
import com.branedor.lib.R;
import com.branedor.lib.rpc.RpcInvokeOperation;
import com.branedor.lib.rpc.UICallBack;
import com.branedor.lib.util.UnitTransformUtil;
import com.branedor.xline.service.GripayService;

/**
 * The bank (gripay) account: its balance, and the way to a transfer to another user.
 */
public class CSBankFragment extends ZxrLibFragment {

	private TextView tvAccountOverage;

	@Override
	public int getLayoutId() {
		return R.layout.cs_bank_act;
	}

	@Override
	public String getTitle() {
		return getString(R.string.csbank);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Looked up before the request is queued, so the callback has the view to fill.
		tvAccountOverage = (TextView) findViewById(R.id.tvAccountOverage);
		findViewById(R.id.tvAccountTransfers).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFragment("bankTransfers", new BankTransfersFragment());
			}
		});
		// Runs every time the view is created, so coming back to this screen fetches the balance
		// again.
		getRpcTaskManager().enableErrToast(true).enableProgress(true)
				.addOperation(new RpcInvokeOperation<Long>().setService(GripayService.class).setMethod("balance")
						.setParams(getUserId()).setCallback(new UICallBack<Long>() {
							@Override
							public void onTaskSucceed(Long result) {
								tvAccountOverage.setText("￥" + UnitTransformUtil.cent2unit(result, 2));
							}
						}))
				.execute();
	}
}
