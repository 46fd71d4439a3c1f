/*
 * Lets the signed-in user transfer money to another user identified by a phone number. When the
 * view is created, the balance call fills in the payer's phone and available amount and keeps the
 * balance, and a failed load closes the screen. The payee number must be checked first, which
 * stores toUserId; any edit of that number clears it, so the next step refuses to send until the
 * number is checked again. The transfer call returns an order id, preparePay turns that into a
 * trade number, and the charge screen opened with it reports back to onActivityResult, which
 * clears the form.
 */
package com.branedor.app.wallet;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import com.branedor.app.ZxrApp;
import com.branedor.app.ZxrLibFragment;
import com.branedor.lib.R;
import com.branedor.lib.rpc.RpcInvokeOperation;
import com.branedor.lib.rpc.UICallBack;
import com.branedor.lib.ui.dialog.MyAlertDialog;
import com.branedor.lib.util.StrUtil;
import com.branedor.lib.util.StringPatternUtil;
import com.branedor.lib.util.UnitTransformUtil;
import com.branedor.xline.model.GripayUser;
import com.branedor.xline.model.ShopPayRequest;
import com.branedor.xline.model.UserDetail;
import com.branedor.xline.service.GripayService;
import com.branedor.xline.service.ShopPayService;

public class BankTransfersFragment extends ZxrLibFragment {
	private TextView tvPayAccount; // 付款方账号
	private TextView tvPayLastAmount; // 付款方可用金额

	private EditText etRecevierAccount; // 收款号码
	private TextView tvReceverName; // 收款人姓名
	private TextView tvReceverCompany; // 收款人快递公司
	private EditText etTransfAmount; // 转账金额
	private EditText etRmark; // 转账备注

	private Button btNext; // 下一步按钮
	private TextView tvCheck;// 验证按钮
	private TableRow trReceverName;// 收款人姓名表格
	private static final String TAG = "BankTransfersFragment";
	/**
	 * Null means the current payee number has not been checked; only a successful check sets it,
	 * and clear() or any edit of the payee number resets it.
	 */
	Long toUserId;// 查询收款人id赋值给它，转账需要
	private static final int REQUEST_CHARGE = 1001;
	/**
	 * Balance as returned by the balance call; it stays 0 until that call succeeds with cached
	 * user detail.
	 */
	long lastAmount = 0;

	@Override
	public int getLayoutId() {
		return R.layout.bank_transfers_act;
	}

	@Override
	public String getTitle() {
		return getString(R.string.blank_transfer);
	}
	

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initUI();
		loadAccount();
	}

	// 金额最多保留两位小数
	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// The watcher removes itself before setText and adds itself back at the end, because
			// setText would otherwise fire afterTextChanged again and recurse.
			etTransfAmount.removeTextChangedListener(this);
			String amount = etTransfAmount.getText().toString();
			Log.d("", amount);
			if (!amount.equals("") && amount.length() > 0) {
				// Text ending in a dot is kept as typed so more decimals can follow. For example,
				// "12." stays unchanged, while "12.345" splits into "12" and "345" and is rebuilt
				// as "12.34".
				String endWithPoint = amount.substring(amount.length() - 1, amount.length());
				if (!".".equals(endWithPoint)) {
					String[] arr = amount.split("\\.");
					if (arr.length > 1) {
						if (arr[1].length() > 2) {
							arr[1] = arr[1].substring(0, 2);
						}
						amount = arr[0] + "." + arr[1];
					}
				}
			}
			// A lone dot passes the check above unchanged, so it is emptied here and the field
			// never holds only ".".
			if (".".equals(amount)) {
				amount = "";
			}

			etTransfAmount.setText(amount);
			// setText moves the caret, so it is put back at the end of the text.
			etTransfAmount.setSelection(amount.length());
			if (UnitTransformUtil.unit2cent(etTransfAmount.getText().toString()) > lastAmount) {

			}
			etTransfAmount.addTextChangedListener(watcher);

		}
	};

	private void initUI() {

		tvPayAccount = (TextView) findViewById(R.id.tvPayAccount);
		tvPayLastAmount = (TextView) findViewById(R.id.tvPayLastAmount);
		tvCheck = (TextView) findViewById(R.id.tvCheck);
		tvCheck.setTextColor(ZxrApp.getInstance().getResources().getColor(R.color.orange));
		// Adds the underline flag to the paint's existing flags, so the orange check label looks
		// like a link.
		tvCheck.getPaint().setFlags(tvCheck.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		etRecevierAccount = (EditText) findViewById(R.id.etRecevierAccount);
		tvReceverName = (TextView) findViewById(R.id.tvReceverName);
		tvReceverCompany = (TextView) findViewById(R.id.tvReceverCompany);
		etTransfAmount = (EditText) findViewById(R.id.etTransfAmount);
		etRmark = (EditText) findViewById(R.id.etRmark);

		trReceverName = (TableRow) findViewById(R.id.trReceverName);

		btNext = (Button) findViewById(R.id.btNext);

		btNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toNext();
			}
		});
		etTransfAmount.addTextChangedListener(watcher);
		etRecevierAccount.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// 收款号码变化后需重新验证
				toUserId = null;
			}
		});
		tvCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				check();

			}
		});

	}

	/**
	 * Returns without doing anything when no user detail is cached. If the payee number equals the
	 * user's own phone, a dialog is shown and the form is cleared. A number failing
	 * isMobileByRegist only gets a toast. Otherwise queryGripayUser runs. Only a result with a
	 * user and a non-empty gripay user id stores toUserId and fills in name and company; a null
	 * result or a missing part shows the not-registered dialog and clears the form.
	 */
	private void check() {
		// 查询用户是不是好专线用户，如果是，显示收款姓名、公司等信息
		UserDetail userDetail = ZxrApp.getInstance().getUserDetail();
		
		if (userDetail!=null) {
			if (etRecevierAccount.getText().toString().equals(userDetail.getPhone())) {
				new MyAlertDialog.Builder(getContext()).setTitle("提示").setMessage("收款账号与本人账号相同，不能转账！").setPositiveButton("知道了", null).show();
				clear();
			} else {
				if (StringPatternUtil.isMobileByRegist(etRecevierAccount.getText().toString())) {
					getRpcTaskManager().enableErrToast(true).enableProgress(true).addOperation(new RpcInvokeOperation<GripayUser>().setService(GripayService.class).setMethod("queryGripayUser").setParams(etRecevierAccount.getText().toString())
							.setCallback(new UICallBack<GripayUser>() {

								@Override
								public void onTaskSucceed(GripayUser result) {
									if (result != null) {
										if (result.getUser()==null||StrUtil.null2Str(result.getGripayUserId()).equals("")) {
											
											new MyAlertDialog.Builder(getContext()).setTitle("提示").setMessage(etRecevierAccount.getText().toString()+"还没有在好专线上注册/签约,不能使用转账功能！").setPositiveButton("知道了", null)
													.show();
											clear();
										} else {
											toUserId = result.getUser().getId();
											tvReceverName.setText(StrUtil.null2Str(result.getUser().getName()));
											tvReceverCompany.setText(StrUtil.null2Str(result.getCompanyName()));
										}

									} else {
										new MyAlertDialog.Builder(getContext()).setTitle("提示").setMessage(etRecevierAccount.getText().toString()+"还没有在好专线上注册/签约,不能使用转账功能！").setPositiveButton("知道了", null)
												.show();
										clear();
									}

								}
							})).execute();
				} else {

					ZxrApp.showToast("请输入正确的手机号码");

				}
			}
		}
	}

	/**
	 * Checks run in order: payee number, then amount, then the checked payee id. The first one
	 * that fails shows its toast and nothing is sent.
	 */
	private void toNext() {
		if (etRecevierAccount.getText().toString().trim().length() == 0) {
			ZxrApp.showToast("请输入对方账号");
		} else if (etTransfAmount.getText().toString().trim().length() == 0) {
			ZxrApp.showToast("请输入转账金额");
		} else if (toUserId == null) {
			ZxrApp.showToast("获取对方id出错,请输入对方号码‘并验证账号’");
		} else {
			// Sends the payer id, the payee id, the trimmed amount converted by unit2cent, and the
			// remark. A non-null result is the order id used for the second step.
			getRpcTaskManager().enableErrToast(true).enableProgress(true).addOperation(new RpcInvokeOperation<Long>().setService(GripayService.class).setMethod("transfer").setParams(ZxrApp.getInstance().getUserId_2(), toUserId, UnitTransformUtil.unit2cent(etTransfAmount.getText().toString().trim()), etRmark.getText().toString())
					.setCallback(new UICallBack<Long>() {
						@Override
						public void onTaskSucceed(Long result) {
							if (result != null) {
								Log.e(TAG, "订单id：" + result);
								getOrderNum(result);

							} else {
								new MyAlertDialog.Builder(getContext()).setTitle("提示").setMessage("获取订单id失败，请重试").setPositiveButton("知道了", null).show();
							}

						}
					})).execute();
		}

	}

	/**
	 * Second payment step. preparePay is given the user id, the order id and the constant 11. A
	 * non-null answer opens the charge screen with the third-party trade number and the merchant
	 * id under REQUEST_CHARGE, so its result returns to onActivityResult.
	 */
	private void getOrderNum(Long orderId) {
		getRpcTaskManager().enableErrToast(true).enableProgress(true).addOperation(new RpcInvokeOperation<ShopPayRequest>().setService(ShopPayService.class).setMethod("preparePay").setParams(ZxrApp.getInstance().getUserId_2(), orderId, 11L)
				.setCallback(new UICallBack<ShopPayRequest>() {
					@Override
					public void onTaskSucceed(ShopPayRequest result) {
						if (result != null) {
							Log.e(TAG, "流水号：" + result.getThirdTradeNumber());
							CallingActivity.chargeActivity(getActivity(), REQUEST_CHARGE, result.getThirdTradeNumber(), Until.getMerchantId());
						} else {
							new MyAlertDialog.Builder(getContext()).setTitle("提示").setMessage("获取流水号失败，请重试").setPositiveButton("知道了", null).show();
						}

					}
				})).execute();
	}

	private void loadAccount() {
		getRpcTaskManager().enableProgress(true).enableErrToast(true).addOperation(new RpcInvokeOperation<Long>().setService(GripayService.class).setMethod("balance").setParams(ZxrApp.getInstance().getUserId_2()).setCallback(new UICallBack<Long>() {
			@Override
			public void onTaskFailure(String key, String msg) {
				// The fragment finishes before the base failure handling runs, so the transfer
				// form is never left open without a loaded balance.
				BankTransfersFragment.this.finish();
				super.onTaskFailure(key, msg);
			}

			@Override
			public void onTaskSucceed(Long result) {
				UserDetail userDetail = ZxrApp.getInstance().getUserDetail();
				// Without cached user detail, neither the account nor the balance is shown and
				// lastAmount keeps its previous value.
				if (userDetail != null) {
					tvPayAccount.setText(userDetail.getPhone());
					tvPayLastAmount.setText(UnitTransformUtil.cent2unitNoSubZeroAndDot(result, 2) + " 元");
					lastAmount = result;
				}
			}

		})).execute();
	}

	/**
	 * Empties the payee, amount and remark fields and the payee name and company, and drops
	 * toUserId so another check is needed. Each setText here also runs that field's watcher on the
	 * empty text.
	 */
	private void clear() {
		etRecevierAccount.setText("");
		etRmark.setText("");
		etTransfAmount.setText("");
		tvReceverCompany.setText("");
		tvReceverName.setText("");
		toUserId = null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CHARGE:
			// Only result code 5 from the charge screen reads the action extra and clears the
			// form; any other code leaves the form as it was.
			if (resultCode == 5) {
				String action = data.getStringExtra("action");
				Log.e(TAG, "转账返回 " + action);
				clear();

				if (action.equals("成功")) {
				}
			}
			break;

		default:
			break;
		}
	}
}
