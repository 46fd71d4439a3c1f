/*
 * Builds a wallet recharge screen: it loads preset amounts and payment methods from remote
 * services into a grid and a list, lets the user pick or type an amount, then asks AccountService
 * for a recharge order and ShopPayService to prepare payment for it. The prepared request goes to
 * PayUtil when its type matches PayType.ALIPAY, or to UnPayUtil when it matches PayType.UNIPAY.
 * The chosen method sits in a static field that the list adapter, the payment dialog and
 * recharge() all read and write, so the last one to set it wins. Outcomes return through a Handler
 * or onActivityResult, and closing the screen is delayed.
 */
package com.branedor.app.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branedor.app.ZxrApp;
import com.branedor.app.ZxrLibFragment;
import com.branedor.app.pay.PayUtil;
import com.branedor.app.pay.Result;
import com.branedor.app.pay.UnPayUtil;
import com.branedor.lib.R;
import com.branedor.lib.rpc.RpcInvokeOperation;
import com.branedor.lib.rpc.UICallBack;
import com.branedor.lib.ui.view.PaymentDialog;
import com.branedor.lib.ui.view.PopupViewBuyMethonSelect;
import com.branedor.lib.ui.view.PopupViewBuyMethonSelect.BuyMethon;
import com.branedor.lib.util.AbViewUtil;
import com.branedor.lib.util.LongUtil;
import com.branedor.lib.util.UnitTransformUtil;
import com.branedor.xline.enums.DictValueType;
import com.branedor.xline.enums.PayType;
import com.branedor.xline.model.DictValue;
import com.branedor.xline.model.ShopPayRequest;
import com.branedor.xline.model.ShopPayType;
import com.branedor.xline.service.AccountService;
import com.branedor.xline.service.DictService;
import com.branedor.xline.service.ShopPayService;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:充值
 */
public class WalletRechargeFragment extends ZxrLibFragment {

	private static final String TAG = "WalletRechargeFragment";

	/**
	 * Preset amounts from the last successful load, in server order; each entry's money is a cents
	 * string that is parsed with Long.parseLong wherever it is shown, so a non-numeric key throws
	 * NumberFormatException.
	 */
	List<ChargeMoney> chargeMoneys;
	/**
	 * Length of the longest printed preset amount, used by the grid to pad shorter amounts; it is
	 * only ever raised, never reset, so it can carry over from an earlier load.
	 */
	int chageMoneySMaxSize = 0;
	class ChargeMoney {
		String money;
		boolean isSelect = false;
	}

	/**
	 * Static, so the choice is shared by every instance of this fragment and outlives it;
	 * loadChargeType uses it to re-flag the matching row, and the list adapter overwrites it
	 * whenever it draws a flagged row.
	 */
	private static BuyMethon buyMethon ;

	private EditText etAmount;
	private EditText etPayMethon;
	private Button btNext;

	/**
	 * Holds the latest preparePay response; it is replaced on each success, including with null.
	 */
	private ShopPayRequest mShopPayRequest;
	/**
	 * Recomputed from buyMethon on every recharge attempt and sent to rechargeStep.
	 */
	private PayType payType;

	@Override
	public int getLayoutId() {
		return R.layout.wallet_recharge_act2;
	}

	@Override
	public String getTitle() {
		return getString(R.string.recharge);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The views must be bound before the two loads start, because their callbacks write into
		// tv_notyfy, the grid and the list.
		initUI();
	}

	private void initUI() {
		this.etAmount = (EditText) findViewById(R.id.etAmount);
		this.etPayMethon = (EditText) findViewById(R.id.etPayMethon);
		this.btNext = (Button) findViewById(R.id.btNext);
		this.tv_notyfy = (TextView) findViewById(R.id.tv_notyfy);
		this.etPayMethon.setOnClickListener(onClickListener);
		this.btNext.setOnClickListener(onClickListener);

		this.gv_charge_money = (GridView) findViewById(R.id.gv_charge_money);
		this.lv_charge_type = (ListView) findViewById(R.id.lv_charge_type);
		this.bt_charge = (Button) findViewById(R.id.bt_charge);
		this.bt_charge.setOnClickListener(onClickListener);

		// Both loads are asynchronous, so their callbacks may finish in either order.
		loadChargeType();
		loadChargeMoney();
	}


	GridView gv_charge_money;
	List<BuyMethonSelect> chargeTypes;
	ListView lv_charge_type;
	Button bt_charge;
	TextView tv_notyfy;


	public void loadChargeMoney(){
		getRpcTaskManager().enableProgress(false).enableErrToast(true)
		.addOperation(
				new RpcInvokeOperation<List<DictValue>>().setService(DictService.class).setMethod("queryByType")
				.setParams(getUserId(),DictValueType.RechargeStep).setCallback(new UICallBack<List<DictValue>>() {
					@Override
					public void onTaskSucceed(List<DictValue> result) {
						// A null or empty list shows an error toast and closes the screen, as does
						// a failed request.
						if(result!=null && result.size() > 0){
							chargeMoneys= new ArrayList<>();
							int i = 0;
							for(DictValue dictValue : result){
								ChargeMoney chargeMoney = new ChargeMoney();
								chargeMoney.money = dictValue.getKey();
								
								int currentSize = UnitTransformUtil.cent2unitPrint(Long.parseLong(chargeMoney.money)).length();
								if(currentSize > chageMoneySMaxSize){
									// Example: if the printed amounts have lengths 4, 6 and 5,
									// this ends at 6, and a 4-character cell later receives two
									// filler characters.
									chageMoneySMaxSize = currentSize;
								}
								// Only the first preset starts selected, and the notice text is
								// filled from its key and value, both read as cents.
								if(i == 0){
									chargeMoney.isSelect = true;
									tv_notyfy.setText(String.format(getString(R.string.charge_notyfy),
											UnitTransformUtil.cent2unitPrint(Long.valueOf(Long.parseLong(dictValue.getKey()))),UnitTransformUtil.cent2unitPrint(Long.valueOf(Long.parseLong(dictValue.getValue()))))  );
								}
								chargeMoneys.add(chargeMoney);
								i++;
							}



							final MyGridAdapter myGridAdapter = new MyGridAdapter();
							gv_charge_money.setAdapter(myGridAdapter);
							gv_charge_money.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
									for(ChargeMoney chargeMoney : chargeMoneys){
										chargeMoney.isSelect = false;
									}
									chargeMoneys.get(position).isSelect = true;
									// Clearing shownMoney makes the redraw copy the clicked amount
									// into etAmount even when the same cell is clicked again,
									// replacing any typed amount.
									myGridAdapter.shownMoney = null;
									myGridAdapter.notifyDataSetChanged();
								}
							});
						}else{
							ZxrApp.showToast("数据异常");
							finish();
						}
					}

					@Override
					public void onTaskFailure(String failReason) {
						finish();
					}
				})).execute();
	}

	private void loadChargeType(){
		getRpcTaskManager().enableProgress(false).enableErrToast(true)
		.addOperation(
				new RpcInvokeOperation<List<ShopPayType>>().setService(ShopPayService.class).setMethod("queryPayTypeList")
				.setParams(getUserId()).setCallback(new UICallBack<List<ShopPayType>>() {
					@Override
					public void onTaskSucceed(List<ShopPayType> result) {
						// A null result leaves the list empty with no toast; failures fall to the
						// error toast enabled above.
						if(result!=null){
							chargeTypes= new ArrayList<>();

							int i = 0;
							for(ShopPayType spt: result){
								BuyMethonSelect bms = new BuyMethonSelect();
								BuyMethon bm = new BuyMethon();


								// The launcher icon is the default for an id that none of the
								// checks below match; such a row keeps no method, so recharge()
								// will reject it.
								bm.setIvIcon(ZxrApp.getInstance().getResources().getDrawable(
										R.drawable.ic_launcher));
								if (spt.getId().equals(1L)) {
									bm.setIvIcon(ZxrApp.getInstance().getResources().getDrawable(
											R.drawable.alipay));
									bm.setMethon(PopupViewBuyMethonSelect.BuyMethonEnum.pay);
								}
								if (spt.getId().equals(2L)) {
									bm.setIvIcon(ZxrApp.getInstance().getResources().getDrawable(
											R.drawable.union_pay));
									bm.setMethon(PopupViewBuyMethonSelect.BuyMethonEnum.cup);
								}
								if (spt.getId().equals(3L)) {
									bm.setIvIcon(ZxrApp.getInstance().getResources().getDrawable(
											R.drawable.weixin_pay));
									bm.setMethon(PopupViewBuyMethonSelect.BuyMethonEnum.weixin);
								}

								// A method with id 22 is configured but never added to the list,
								// and it does not advance i, so the next added row can still
								// become the first.
								if(spt.getId().equals(22L)){
									bm.setIvIcon(ZxrApp.getInstance().getResources().getDrawable(
											R.drawable.icon_wallter_xjzh ) );
									bm.setMethon(PopupViewBuyMethonSelect.BuyMethonEnum.cash);
								}else{
									bm.setName(spt.getName());
									bm.setId(spt.getId());
									// A row matching the earlier choice is flagged and takes the
									// flag from rows before it; otherwise the first row stays flagged.
									if(buyMethon !=null && buyMethon.getId() != null && buyMethon.getId().equals(bm.getId())) {
										for(BuyMethonSelect earlier : chargeTypes){
											earlier.isSelect = false;
										}
										bms.isSelect = true;
									}
									if(i == 0){
										bms.isSelect=true;
									}
									// A row is added with both the earlier-choice check and the
									// first-row check applied, so both the matched row and the
									// first row can end up flagged.
									bms.buyMethon = bm;
									
									chargeTypes.add(bms);
									i++;
								}
							}


							final MyListAdapter myListAdapter = new MyListAdapter();
							lv_charge_type.setAdapter(myListAdapter);
							lv_charge_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
									// Exactly one row stays flagged after a click; the redraw then
									// makes the adapter copy that row's method into buyMethon.
									for(BuyMethonSelect buyMethonSelect : chargeTypes){
										buyMethonSelect.isSelect = false;
									}
									chargeTypes.get(position).isSelect = true;
									myListAdapter.notifyDataSetChanged();
								}
							});
						}
					}

					@Override
					public void onTaskStopped() {
						super.onTaskStopped();
					}
				})).execute();
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			int id = arg0.getId();
			// Both buttons start the same recharge flow.
			if (id == R.id.btNext) {
				recharge();
			} else if (id == R.id.etPayMethon) {
				openBuyMethonDialog();
			} else if (id == R.id.bt_charge) {
				recharge();
			}
		}
	};

	private void recharge() {
		// Only emptiness is checked here; the text itself is converted to cents by
		// UnitTransformUtil.unit2cent when the request is built.
		if (etAmount.getText().length() == 0) {
			ZxrApp.showToast("请输入充值金额");
			return;
		}

		// Maps the selected method to the server-side PayType. WeChat is refused here, before any
		// request is sent. If no branch sets payType, it stays null.
		if(buyMethon == null){
			ZxrApp.showToast("请选择支付方式");
			return;
		}
		// Reset first so a method left from an earlier attempt cannot leak into this one; a method
		// that is neither pay nor cup, such as cash, leaves it null and is rejected below.
		payType = null;
		if(buyMethon.getMethon() == PopupViewBuyMethonSelect.BuyMethonEnum.pay){
			payType = PayType.ALIPAY;
		}
		if(buyMethon.getMethon() == PopupViewBuyMethonSelect.BuyMethonEnum.cup){
			payType = PayType.UNIPAY;
		}
		if (buyMethon.getMethon() == PopupViewBuyMethonSelect.BuyMethonEnum.weixin) {
			ZxrApp.showToast("暂不支持微信支付");
			return;
		}

		if(payType == null){
			ZxrApp.showToast("请选择支付方式");
			return;
		}
		getRpcTaskManager()
				.addOperation(
						new RpcInvokeOperation<Long>()
								.setService(AccountService.class)
								.setMethod("rechargeStep")
								.setParams(ZxrApp.getInstance().getUserId_2(),ZxrApp.getInstance().getUserId_2(),
										UnitTransformUtil.unit2cent(etAmount.getText().toString()),payType)
								.setCallback(new UICallBack<Long>() {
									@Override
									public void onTaskSucceed(Long result) {
										Long buyType = -1L;
										if(buyMethon.getMethon()== PopupViewBuyMethonSelect.BuyMethonEnum.pay){
											buyType = 1L;
										}
										if(buyMethon.getMethon()== PopupViewBuyMethonSelect.BuyMethonEnum.cup){
											buyType = 2L;

										}
										if (buyMethon.getMethon()== PopupViewBuyMethonSelect.BuyMethonEnum.weixin) {
											ZxrApp.showToast("暂不支持微信支付");
											return;
										}
										requestPay(result,buyType);
									}
								})).execute();

		
	}

	private void openBuyMethonDialog(){
		PaymentDialog dialog = new PaymentDialog(getContext(), buyMethon);
		dialog.setOnItemSelectLister(new PaymentDialog.OnItemSelectLister() {
			@Override
			public void onSelect(BuyMethon methon) {
				buyMethon = methon;
				etPayMethon.setText(buyMethon.getName());
			}
		});
		dialog.show();
	}

	private void requestPay(long mOrderId,long mPaymentTypeId ){
		// Either value being -1 stops here with a parameter-error toast and no request is sent.
		if (mOrderId == -1 || mPaymentTypeId == -1) {
			ZxrApp.showToast("参数不正确");
		} else {
			getRpcTaskManager()
					.enableErrToast(true)
					.enableProgress(true)
					.addOperation(
							new RpcInvokeOperation<ShopPayRequest>()
									.setService(ShopPayService.class)
									.setMethod("preparePay")
									.setParams(
											ZxrApp.getInstance().getUserId_2(),
											mOrderId, mPaymentTypeId)
									.setCallback(
											new UICallBack<ShopPayRequest>() {

												public void onTaskSucceed(
														ShopPayRequest preparePay) {
													mShopPayRequest = preparePay;

													if (mShopPayRequest != null) {
														Log.d(TAG, "回调地址："
																+ mShopPayRequest
																		.getCallBackUrl());
														// The type id in the server's response, not the
														// local choice, decides which payment path runs; a
														// value matching neither index does nothing.
														if (LongUtil.zeroIfNull(mShopPayRequest
																.getShopPayTypeId()) == PayType.ALIPAY
																.getIndex()) {
															PayUtil payUtil = new PayUtil(
																	getActivity());
															// Passes a subject, a description built from the
															// user name and the typed amount, the server amount
															// converted from cents to two decimals, the order id
															// as text, the callback URL, and the handler that
															// later receives the result.
															payUtil.pay(
																	"账户充值",
																	ZxrApp.getInstance()
																			.getUserName()
																			+ "("
																			+ ZxrApp.getInstance()
																					.getUserName()
																			+ ")"
																			+ "充值 "
																			+ etAmount
																					.getText()
																					.toString(),
																	UnitTransformUtil
																			.cent2unit(
																					mShopPayRequest
																							.getAmount(),
																					2),
																	"" + mOrderId,
																	mShopPayRequest
																			.getCallBackUrl(),
																	handler);
														}
														if (LongUtil.zeroIfNull(mShopPayRequest
																.getShopPayTypeId()) == PayType.UNIPAY
																.getIndex()) {
															UnPayUtil payUtil = new UnPayUtil();

															// Starts the UnionPay flow with the server's
															// third-party trade number as text; its outcome is
															// handled in onActivityResult.
															payUtil.startPay(
																	getActivity(),
																	""
																			+ mShopPayRequest
																					.getThirdTradeNumber());
														}
													}
												}

											})).execute();

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Only request code 10 is handled; success or failure closes the screen, while cancel
		// shows a toast and leaves it open, and an unrecognised result does neither.
		case 10:
			Log.d(TAG, "requestCode=" + requestCode);
			Log.d(TAG, "resultCode=" + resultCode);
			if (data == null) {
				ZxrApp.showToast("数据回调异常");
				return;
			}
			// getExtras() must be non-null and must carry pay_result, otherwise this line or the
			// comparison below throws.
			String str = data.getExtras().getString("pay_result");

			if (str.equalsIgnoreCase("success")) {
				ZxrApp.showToast("支付成功！");
				finish();
			} else if (str.equalsIgnoreCase("fail")) {
				ZxrApp.showToast("支付失败！");
				finish();
			} else if (str.equalsIgnoreCase("cancel")) {
				ZxrApp.showToast("支付取消！");
			}
		default:
			break;
		}
	}


	private Handler handler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// Message 1 carries the raw result string; status 9000 reports success, sets RESULT_OK
			// and closes, 8000 reports that the result is pending, and any other status reports
			// failure.
			case 1:
				Result resultObj = new Result((String) msg.obj);
				String resultStatus = resultObj.resultStatus;

				Log.i("test", "SDK_PAY_FLAG");

				if (TextUtils.equals(resultStatus, "9000")) {
					ZxrApp.showToast("支付成功");
					setResult(Activity.RESULT_OK);
					finish();
					Log.i(TAG, "9000");

				} else if (TextUtils.equals(resultStatus, "8000")) {
					ZxrApp.showToast("支付结果确认中");
					Log.i(TAG, "8000");

				} else {
					ZxrApp.showToast("支付失败");
					Log.i(TAG, "支付失败");

				}
				break;
			case 2:
				ZxrApp.showToast("检查结果为：" + msg.obj);
				break;

			default:
				break;
			}
			
			// Returning false lets the Handler's own handleMessage run after this callback.
			return false;
		};
	});

	/**
	 * A list row pairs a method with its flag; the flags are kept so that at most one is set after
	 * any click.
	 */
	class BuyMethonSelect{
		BuyMethon buyMethon;
		boolean isSelect;
	}

	class ViewHolder {
		ImageView imageView;
		TextView textView;
		ImageView radioButton;
	}

	/**
	 * Renders chargeTypes with recycled rows; drawing a flagged row writes its method into the
	 * static buyMethon, which is how list choices reach recharge().
	 */
	class MyListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return chargeTypes!=null?chargeTypes.size():0;
		}

		@Override
		public Object getItem(int i) {
			return chargeTypes.get(i);
		}

		@Override
		public long getItemId(int i) {
			// Every row reports id 0; clicks are resolved by position, not id.
			return 0;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup viewGroup) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				// The row layout is inflated once per recycled view, and the ViewHolder lookups
				// are reused through the tag.
				convertView = View.inflate(getContext(), R.layout.payment_dialog_item,null);
				holder.imageView = (ImageView)convertView.findViewById(R.id.ivPayIcon);
				holder.textView = (TextView)convertView.findViewById(R.id.tvPayMethon);
				holder.radioButton = (ImageView)convertView.findViewById(R.id.rbSelect);

				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			BuyMethonSelect bms = chargeTypes.get(i);

			holder.imageView.setImageDrawable(bms.buyMethon.getIvIcon());
			holder.textView.setText(bms.buyMethon.getName());
			if(bms.isSelect){
				// If several rows are flagged, the one drawn last sets buyMethon.
				buyMethon = bms.buyMethon ;
				holder.radioButton.setImageResource(R.drawable.check_1);
			}else{
				holder.radioButton.setImageResource(R.drawable.check_0);
			}
			return convertView;
		}
	}
	/**
	 * Builds each preset cell from scratch without reusing convertView; shownMoney remembers which
	 * selected preset was last copied into etAmount.
	 */
	class MyGridAdapter extends BaseAdapter{

		private Context mContext=null;
		private int padding = 0;
		private ChargeMoney shownMoney = null;
		MyGridAdapter(){
			mContext = getContext();
			// A 15dp padding converted to pixels once and applied on all four sides of every cell.
			padding = (int)AbViewUtil.dip2px(mContext, 15);
		}
		@Override
		public int getCount() {
			return chargeMoneys!=null?chargeMoneys.size():0;
		}

		@Override
		public Object getItem(int i) {
			return chargeMoneys.get(i);
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ChargeMoney chargeMoney = chargeMoneys.get(i);

			RelativeLayout frameLayout = new RelativeLayout(mContext);

			AbsListView.LayoutParams rtLp = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
			frameLayout.setLayoutParams(rtLp);

			TextView textView = new TextView(getContext());
			textView.setPadding(padding,padding,padding,padding );

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The position doubles as the view id, so ids repeat across grids but stay unique
			// within one cell.
			textView.setId(i);
			textView.setTextSize(17);
			textView.setGravity(Gravity.CENTER);
			
			String currentStr =  UnitTransformUtil.cent2unitPrint(Long.parseLong(chargeMoney.money));
			// 占位符
			int spaceNum = chageMoneySMaxSize -  currentStr.length();
			
			String extS = "";
			// Example: with a maximum length of 6 and a current string of length 4, extS becomes
			// "11"; a zero or negative spaceNum leaves it empty.
			for(int z = 0;z<spaceNum;z++){
				extS = extS+"1";
			}
		
			 
			// money_format puts the amount in dark text and the filler in white, so every cell
			// holds the same number of characters.
			textView.setText(Html.fromHtml(String.format(money_format,currentStr,extS)));
			textView.setTag(chargeMoney);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			frameLayout.addView(textView, lp);


			// Drawing a newly selected cell is what copies its amount into etAmount, once, so a
			// typed amount survives later redraws. A grid click
			// reaches the input field only through notifyDataSetChanged redrawing the cells.
			if(chargeMoney.isSelect) {
				if(chargeMoney != shownMoney) {
					shownMoney = chargeMoney;
					etAmount.setText(UnitTransformUtil.cent2unitPrint(Long.valueOf(Long.parseLong(chargeMoney.money))));
				}

				textView.setBackgroundResource(R.drawable.zxr_check_yes);
			}else {
				textView.setBackgroundResource(R.drawable.zxr_check_disable);
			}

			return frameLayout;
		}
	}
	
	/**
	 * %1$s is the printed amount and %2$s the filler string built in the grid adapter.
	 */
	public String money_format = "<font color=\"#0a0e13\">￥ %1$s</font><font color=\"#ffffff\">%2$s</font>";
	
	@Override
	protected void finish() {
		// Every finish in this class, including those from RPC and payment callbacks, waits 500 ms
		// on the calling thread's looper before closing, which lets a toast shown just before it
		// appear first.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				WalletRechargeFragment.super.finish();
			}
		},500);
	}
}
