/*
 * Lets the user view, add or edit a single bank card record. The layout is inflated and the saved
 * card is fetched first; a card switches the screen to a read-only panel with an Edit title
 * button, and no data shows the entry form. Edit reuses show() to pre-fill the form and clears
 * isAdd, so Next sends an update instead of an add. After either save succeeds, the card is
 * fetched again and, if present, the read-only panel returns. An expired token in any fetch clears
 * the stored token and restarts at SplashActivity.
 */
package com.branedor.citydistribution.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branedor.app.ZxrApp;
import com.branedor.citydistribution.CityDistributionApplication;
import com.branedor.citydistribution.R;
import com.branedor.citydistribution.common.Utils.UiUtil;
import com.branedor.citydistribution.framwork.activity.AbsDialogLoadActivity;
import com.branedor.citydistribution.ui.widget.CustomDialog;
import com.branedor.lib.network.citydistribution.CityDistributionApi;
import com.branedor.lib.network.citydistribution.IApiListener;
import com.branedor.lib.network.citydistribution.ResponseResult;
import com.branedor.lib.network.model.BankInfo;

public class BankCardActivity extends AbsDialogLoadActivity implements
		View.OnClickListener {

	/**
	 * Entry form container; it is visible in add/edit mode and hidden while the saved card is
	 * displayed in ll_show.
	 */
	RelativeLayout rl_add_update;
	LinearLayout ll_show;
	/**
	 * Chooses the request sent on Next: true sends addBankInfo, and false sends updateBankInfo
	 * with mBankInfo.id. Only the Edit button sets it false, and nothing in this class sets it
	 * back to true.
	 */
	boolean isAdd = true;

	/**
	 * rightBtn is the Edit title-bar button; it stays null until a card has been displayed once.
	 */
	Button bt_next, rightBtn;
	EditText et_bank_name2, et_own, et_num;
	TextView tv_choose_bank_name, tv_bank_name2, tv_bank_name, tv_num, tv_own;
	
	private TextView mTxtHow;

	/**
	 * Fixed list offered by the bank picker; the chosen entry's text is what gets sent as the bank
	 * name.
	 */
	public static final String[] BANK_NAMES = new String[] { "中国农业银行", "中国工商银行",
			"中国建设银行", "中国民生银行", "中国银行", "交通银行", "招商银行", "平安银行", "光大银行",
			"上海浦东发展银行", "中信银行", "渤海银行", "兴业银行", "华夏银行", "广发银行", "北京银行",
			"长沙银行", "中国邮政银行", "华融湘江银行" };
	/**
	 * Holds the picker dialog most recently built so its item listener can dismiss it; each tap on
	 * the bank field replaces it.
	 */
	AlertDialog alertDialog;

	@Override
	protected int getLoadAction() {
		return 12;
	}

	@Override
	protected String getLoadText() {
		return "请稍等";
	}

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_bank_card);
		CityDistributionApi.getBankInfo(getTaskManager(),
				(ZxrApp) getApplication(), new IApiListener() {

					@Override
					public void onTaskPreExecute(int action) {
					}

					@Override
					public boolean onSuccess(ResponseResult obj) {
						Object data = obj.getData();
						if (data != null) {
							show(true, (BankInfo) data);
						} else {
							// data is null here, so this call takes show()'s empty-form branch.
							show(false, (BankInfo) data);
						}
						return true;
					}

					@Override
					public void onError(ResponseResult obj) {
						// Failure and cancel only show a toast; no mode switch is made.
						UiUtil.showToast(getApplicationContext(), "网络问题");

					}

					@Override
					public void onCancel(int action) {
						UiUtil.showToast(getApplicationContext(), "网络问题");

					}

					@Override
					public void asyncSuccess(ResponseResult obj) {
						
					}

					@Override
					public void tokenFailure() {
						((CityDistributionApplication) getApplication())
								.setToken("");
						UiUtil.showToast(BankCardActivity.this, "登录信息已失效，请重新登录");
						Intent intent = new Intent(BankCardActivity.this,
								SplashActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
								| Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						finish();
						
					}

				});
	}

	@Override
	protected void findView(Bundle savedInstanceState) {
		rl_add_update = (RelativeLayout) findViewById(R.id.rl_add_update);
		ll_show = (LinearLayout) findViewById(R.id.ll_show);
		bt_next = (Button) findViewById(R.id.bt_next);
		et_bank_name2 = (EditText) findViewById(R.id.et_bank_name2);
		tv_choose_bank_name = (TextView) findViewById(R.id.tv_choose_bank_name);
		et_num = (EditText) findViewById(R.id.et_num);
		et_own = (EditText) findViewById(R.id.et_own);

		tv_bank_name2 = (TextView) findViewById(R.id.tv_bank_name2);
		tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_own = (TextView) findViewById(R.id.tv_own);

		// Builds a fresh single-choice dialog with nothing preselected (-1). Picking an entry
		// writes it into the bank-name field and dismisses through the alertDialog field, which is
		// assigned by create() before the dialog is shown, so it is set by the time an item can be
		// tapped.
		tv_choose_bank_name.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(BankCardActivity.this);
				builder.setTitle("请选择银行");
				builder.setSingleChoiceItems(BANK_NAMES, -1,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								tv_choose_bank_name
										.setText(BANK_NAMES[which]);
								alertDialog.dismiss();
							}
						});
				alertDialog = builder.create();
				alertDialog.show();
			}
		});
		
		mTxtHow = (TextView) findViewById(R.id.txt_how);
	}

	@Override
	protected void setListener(Bundle savedInstanceState) {
		// bt_next and mTxtHow are looked up in findView, so that must have run first or these
		// calls hit null fields.
		bt_next.setOnClickListener(this);
		mTxtHow.setOnClickListener(this);
	}

	/**
	 * The pair of arguments picks the mode. (true, card) fills the read-only panel and stores the
	 * card in mBankInfo. (false, null) shows an empty form. (false, card) shows the form
	 * pre-filled from the card for editing. (true, null) matches no branch and changes nothing.
	 */
	public void show(boolean isShow, final BankInfo bankInfo) {

		if (isShow && bankInfo != null) {
			// The button is created once and reused, so repeated displays do not add more buttons
			// to the title bar.
			if (rightBtn == null) {
				rightBtn = (Button) getTitleBar().addRightBtn("编辑", 100);
				rightBtn.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Marks the next submit as an update; passing mBankInfo selects the
						// pre-fill branch.
						isAdd = false;
						show(false, mBankInfo);
					}
				});
			}
			// Kept for the Edit button and for the id that updateBankInfo sends.
			mBankInfo = bankInfo;

			rightBtn.setVisibility(View.VISIBLE);
			ll_show.setVisibility(View.VISIBLE);
			rl_add_update.setVisibility(View.GONE);
			tv_bank_name2.setText(mBankInfo.bankPoint);
			tv_bank_name.setText(mBankInfo.bankName);
			tv_num.setText(mBankInfo.cardNum);
			tv_own.setText(mBankInfo.author);
		} else if (!isShow && bankInfo == null) {
			// rightBtn is still null if no card has been displayed yet.
			if (rightBtn != null)
				rightBtn.setVisibility(View.GONE);
			ll_show.setVisibility(View.GONE);
			rl_add_update.setVisibility(View.VISIBLE);
		} else if (!isShow && bankInfo != null) {
			if (rightBtn != null)
				rightBtn.setVisibility(View.GONE);
			ll_show.setVisibility(View.GONE);
			rl_add_update.setVisibility(View.VISIBLE);
			et_bank_name2.setText(bankInfo.bankPoint);
			tv_choose_bank_name.setText(bankInfo.bankName);
			et_num.setText(bankInfo.cardNum);
			et_own.setText(bankInfo.author);
		}
	}

	/**
	 * Last card shown in the read-only panel. It is non-null whenever isAdd is false, because only
	 * the Edit button, created in show()'s display branch, clears isAdd.
	 */
	BankInfo mBankInfo;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_next:
			// Fields are checked in the order owner, card number, bank name, branch. The first
			// empty one shows a toast and aborts with no request; for example, a filled owner with
			// a blank card number stops at the card-number check.
			String own = et_own.getText().toString();
			String num = et_num.getText().toString();
			String bankName = tv_choose_bank_name.getText().toString();
			String bankAdr = et_bank_name2.getText().toString();

			if (TextUtils.isEmpty(own)) {
				UiUtil.showToast(this, "请填写所属人");
				return;
			}
			if (TextUtils.isEmpty(num)) {
				UiUtil.showToast(this, "请填写银行卡号");
				return;
			}
			if (TextUtils.isEmpty(bankName)) {
				UiUtil.showToast(this, "请填写银行名称");
				return;
			}
			if (TextUtils.isEmpty(bankAdr)) {
				UiUtil.showToast(this, "请填写银行支行");
				return;
			}

			// Both paths send owner, bank name, branch and number; the update also sends
			// mBankInfo.id.
			if (isAdd) {
				CityDistributionApi.addBankInfo(getTaskManager(),
						(ZxrApp) getApplication(), own, bankName, bankAdr,
						num, new IApiListener.WapperApiListener(this) {

							@Override
							protected boolean onHandleSuccess(ResponseResult obj) {
								UiUtil.showToast(BankCardActivity.this.getApplicationContext(), "添加成功");
								// Re-fetches the saved card so the display panel shows server
								// data; if the response carries no data, the form stays visible.
								CityDistributionApi.getBankInfo(
										BankCardActivity.this.getTaskManager(),
										(ZxrApp) BankCardActivity.this.getApplication(),
										new IApiListener() {

											@Override
											public void onTaskPreExecute(
													int action) {
											}

											@Override
											public boolean onSuccess(
													ResponseResult obj) {
												Object data = obj.getData();
												if (data != null) {
													show(true, (BankInfo) data);
												}
												return true;
											}

											@Override
											public void onError(
													ResponseResult obj) {
												UiUtil.showToast(
														BankCardActivity.this.getApplicationContext(),
														"网络问题");

											}

											@Override
											public void onCancel(int action) {
												UiUtil.showToast(
														BankCardActivity.this.getApplicationContext(),
														"网络问题");

											}

											@Override
											public void asyncSuccess(
													ResponseResult obj) {

											}

											@Override
											public void tokenFailure() {
												((CityDistributionApplication) BankCardActivity.this.getApplication())
														.setToken("");
												UiUtil.showToast(
														BankCardActivity.this,
														"登录信息已失效，请重新登录");
												Intent intent = new Intent(
														BankCardActivity.this,
														SplashActivity.class);
												intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
														| Intent.FLAG_ACTIVITY_NEW_TASK);
												BankCardActivity.this.startActivity(intent);
												BankCardActivity.this.finish();

											}

										});
								return true;
							}

						});
			} else {
				// Same flow as the add branch, identifying the record by the id of the card last
				// displayed.
				CityDistributionApi.updateBankInfo(getTaskManager(),
						(ZxrApp) getApplication(), mBankInfo.id, own,
						bankName, bankAdr, num, new IApiListener.WapperApiListener(this) {

							@Override
							protected boolean onHandleSuccess(ResponseResult obj) {
								UiUtil.showToast(BankCardActivity.this.getApplicationContext(), "添加成功");

								CityDistributionApi.getBankInfo(
										BankCardActivity.this.getTaskManager(),
										(ZxrApp) BankCardActivity.this.getApplication(),
										new IApiListener() {

											@Override
											public void onTaskPreExecute(
													int action) {
											}

											@Override
											public boolean onSuccess(
													ResponseResult obj) {
												Object data = obj.getData();
												if (data != null) {
													show(true, (BankInfo) data);
												}
												return true;
											}

											@Override
											public void onError(
													ResponseResult obj) {
												UiUtil.showToast(
														BankCardActivity.this.getApplicationContext(),
														"网络问题");

											}

											@Override
											public void onCancel(int action) {
												UiUtil.showToast(
														BankCardActivity.this.getApplicationContext(),
														"网络问题");

											}

											@Override
											public void asyncSuccess(
													ResponseResult obj) {

											}

											@Override
											public void tokenFailure() {
												((CityDistributionApplication) BankCardActivity.this.getApplication())
														.setToken("");
												UiUtil.showToast(
														BankCardActivity.this,
														"登录信息已失效，请重新登录");
												Intent intent = new Intent(
														BankCardActivity.this,
														SplashActivity.class);
												intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
														| Intent.FLAG_ACTIVITY_NEW_TASK);
												BankCardActivity.this.startActivity(intent);
												BankCardActivity.this.finish();

											}

										});
								return true;
							}

						});
			}
			break;

			case R.id.txt_how:
				// Help dialog whose single button only dismisses it.
				CustomDialog.DialogLeftBtListener listener = new CustomDialog.DialogLeftBtListener() {
				
					@Override
					public void onLeftBtOnClick(CustomDialog customDialog, View v) {
						customDialog.dismiss();
					}
				};
				CustomDialog.Buidler dialog=new CustomDialog.Buidler();
				dialog.dialogLeftBtn="知道了";
				dialog.dialogTitle="提示";
				dialog.dialogContent="1.在银行卡的背面找到银行的客服电话";
				dialog.dialogContentTwo="2.拨打客服电话，询问分行";
				dialog.dialogLeftBtListener=listener;
				 // Shown only if not already showing, so repeated taps do not stack dialogs.
				 CustomDialog customDialog=UiUtil.customViewDialog(this,dialog, false,true);
				    if(!customDialog.isShowing()) {
				    	customDialog.show();
				    }
			break;
		}
	}
}
