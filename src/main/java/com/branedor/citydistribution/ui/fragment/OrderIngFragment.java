/*
 * Shows the in-progress orders from the last 15 days in a list and handles the actions on each
 * order. onStart calls loadPageData, which fetches orders from 1,296,000,000 ms (15 days) ago up
 * to now. A non-empty result goes to MyAdapter; an empty one leads to showView(1). MyAdapter
 * builds each row, tags its clickable views with the row's CommonModel, and sends every tap to a
 * single onClick. That onClick opens the order page, confirms loading, starts signing, or places a
 * call. A successful load confirmation calls loadPageData again, so the list shows the order's new
 * state.
 */
package com.branedor.citydistribution.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branedor.app.ZxrApp;
import com.branedor.citydistribution.CityDistributionApplication;
import com.branedor.citydistribution.R;
import com.branedor.citydistribution.common.Utils.LogUtil;
import com.branedor.citydistribution.common.Utils.UiUtil;
import com.branedor.citydistribution.framwork.fragment.AbsFragment;
import com.branedor.citydistribution.ui.activity.SplashActivity;
import com.branedor.citydistribution.ui.activity.WebViewActivity;
import com.branedor.citydistribution.ui.widget.CustomDialog;
import com.branedor.citydistribution.ui.widget.MyLoadingDialog;
import com.branedor.citydistribution.ui.widget.SelectAddressDialog;
import com.branedor.lib.network.citydistribution.CityDistributionApi;
import com.branedor.lib.network.citydistribution.IApiListener;
import com.branedor.lib.network.citydistribution.ResponseResult;
import com.branedor.lib.network.model.AddressLocation;
import com.branedor.lib.network.model.CommonModel;
import com.branedor.lib.network.model.OrderSignInfo;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderIngFragment extends AbsFragment {

	ListView ls;
	MyAdapter myAdapter;
	/**
	 * Kept across taps so that a loading confirmation dialog from an earlier tap can be found
	 * still showing.
	 */
	CustomDialog customDialog;

	@Override
	public void onStart() {
		super.onStart();
		loadPageData();
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.list_layout, container, false);
		return view;
	}

	@Override
	protected void loadPageData() {
		// The window ends at the call time and starts 1,296,000,000 ms earlier, which is 1,296,000
		// seconds, or 15 days.
		CityDistributionApi.getOrderIng2(getTaskManager(),
				(ZxrApp) getActivity().getApplication(), new Date(
						System.currentTimeMillis() - 1296000000L), new Date(
						System.currentTimeMillis()),
				new IApiListener.WapperApiListenerFragment(this, this) {
					protected boolean onHandleSucessFragment(
							ResponseResult obj) {
						@SuppressWarnings("unchecked")
						ArrayList<CommonModel> list = (ArrayList<CommonModel>) obj.data;
						// Only a non-empty list reaches the adapter. Null or empty calls
						// showView(1) and leaves any rows the adapter already holds as they were.
						if (list != null && list.size() > 0) {
							myAdapter.setData(list);
						} else {
							showView(1);
						}
						return true;
					}
				});
	}

	@Override
	protected int mEmptyImage() {
		return R.drawable.order_no_data_img;
	}

	@Override
	protected void findView() {
		ls = (ListView) findViewById(R.id.lv);
		myAdapter = new MyAdapter(getActivity());
		ls.setAdapter(myAdapter);
	}

	@Override
	protected void setOnClickListener() {

	}

	public class MyAdapter extends BaseAdapter implements View.OnClickListener {

		Context mContext;
		/**
		 * Stays null until setData. getCount treats null as zero rows, while getItem and getView
		 * read it directly.
		 */
		List<CommonModel> mList;

		public MyAdapter(Context mContext) {
			this.mContext = mContext;
		}

		public MyAdapter(Context mContext, List<CommonModel> mList) {// 有参数
			this.mContext = mContext;
			this.mList = mList;
		}

		@Override
		public int getCount() {
			return mList != null ? mList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is ignored and each row is inflated fresh. Visibility and button state
			// from an earlier row never carry over, so tv_coner and bt_left are never reset.
			View root = View.inflate(mContext, R.layout.today_order_item, null);
			final CommonModel orderInfo = mList.get(position);
			RelativeLayout rl_tab = (RelativeLayout) root
					.findViewById(R.id.rl_tab);
			// Each clickable view carries the row's order as its tag, and onClick reads it back to
			// know which order was tapped.
			rl_tab.setTag(orderInfo);
			rl_tab.setOnClickListener(this);
			TextView order_code, order_money, order_time, order_sender_addr, order_receive_addr, order_pay_state, order_time1, order_ing_state;
			ImageView iv_end;
			Button bt_left, bt_right;
			order_code = (TextView) root.findViewById(R.id.order_code);
			order_money = (TextView) root.findViewById(R.id.order_money);
			order_time = (TextView) root.findViewById(R.id.order_time);
			order_sender_addr = (TextView) root
					.findViewById(R.id.order_sender_addr);
			order_receive_addr = (TextView) root
					.findViewById(R.id.order_receive_addr);
			order_pay_state = (TextView) root
					.findViewById(R.id.order_pay_state);
			iv_end = (ImageView) root.findViewById(R.id.iv_end);
			order_time1 = (TextView) root.findViewById(R.id.order_time1);

			bt_left = (Button) root.findViewById(R.id.bt_left);
			order_ing_state = (TextView) root.findViewById(R.id.order_ing_state);
			bt_left.setTag(orderInfo);
			bt_left.setOnClickListener(this);
			bt_right = (Button) root.findViewById(R.id.bt_right);
			bt_right.setTag(orderInfo);
			bt_right.setOnClickListener(this);
			TextView tv_coner = (TextView) root.findViewById(R.id.tv_coner);
			findOrderTag(orderInfo, root);
			order_code.setText(String.format(getResources().getString(
					R.string.order_code), orderInfo.orderCode));
			order_money.setText(String.format(getResources().getString(
					R.string.order_money), orderInfo.orderPrice));
			order_time.setText(String.format(getResources().getString(
					R.string.order_time), orderInfo.activetime));
			order_receive_addr.setText(orderInfo.e.address);
			order_sender_addr.setText(orderInfo.s.address);
			order_pay_state.setText(orderInfo.payState.getV());
			order_time1.setText(orderInfo.orderType.getV());
			order_ing_state.setText(orderInfo.getIngOderStates());// 设置订单状态
			int ing_state = orderInfo.getIngOderState();
			// The corner badge counts the stops: via points plus the end point. For example, two
			// via points show 3. With no via points the badge keeps its layout visibility.
			if (orderInfo.via != null && orderInfo.via.size() > 0) {
				tv_coner.setVisibility(View.VISIBLE);
				tv_coner.setText(String.valueOf(orderInfo.via.size() + 1));
			}
			// States 2, 3/5 and 6 set the left button to confirm loading, sign, or signed and
			// disabled. Any other state keeps the layout's text. onClick switches on the same
			// state, so the label matches the action taken.
			switch (ing_state) {
			case 2:
				bt_left.setText("确认装货");
				break;
			case 3:
			case 5:
				bt_left.setText("签收");
				break;
			case 6:
				bt_left.setText("已签收");
				bt_left.setEnabled(false);
				break;
			}
			return root;
		}

		/**
		 * Shows the tag strip and each tag only when the order asks for it; with neither, the
		 * strip keeps its layout visibility. The load tag shows the needCarry text and the receipt
		 * tag a fixed label.
		 */
		public void findOrderTag(CommonModel mOrder, View root) {
			LinearLayout tagRoot = (LinearLayout) root
					.findViewById(R.id.ll_tag_content);
			TextView tv_load = (TextView) root.findViewById(R.id.tv_load);
			TextView tv_order = (TextView) root.findViewById(R.id.tv_order);
			if (mOrder.isNeedLoad()) {
				tagRoot.setVisibility(View.VISIBLE);
				tv_load.setVisibility(View.VISIBLE);
				tv_load.setText(mOrder.needCarry.getV());
			}
			if (mOrder.isNeedOrder()) {
				tagRoot.setVisibility(View.VISIBLE);
				tv_order.setVisibility(View.VISIBLE);
				tv_order.setText("需要回单");
			}
		}

		@SuppressWarnings("rawtypes")
		public void setData(List data) {
			if (data != null && data.size() > 0) {
				mList = data;
				notifyDataSetChanged();
			} else {
				clear();
			}
		}

		public void clear() {
			if (mList != null) {
				mList.clear();
				notifyDataSetChanged();
			}
		}

		@Override
		public void onClick(View v) {
			// Every listener set in getView comes with a CommonModel tag, so a null tag means the
			// view has none and the tap is ignored.
			final CommonModel orderInfo = (CommonModel) v.getTag();
			if (orderInfo != null) {
				switch (v.getId()) {
				case R.id.rl_tab: {// 订单详情
					// The URL is the pattern at index 26 of the API URL table, with orderCode
					// substituted by MessageFormat.
					Intent intent = new Intent(getActivity(),
							WebViewActivity.class);
					intent.putExtra(
							"intent_url",
							MessageFormat.format(
									CityDistributionApi.getApiUrls()[26],
									orderInfo.orderCode));
					intent.putExtra("intent_title", "订单详情");
					startActivity(intent);
					break;
				}
				case R.id.bt_left:
					// Reads the order state again rather than the button label, so the action
					// follows the same state values getView used.
					int left_sign = orderInfo.getIngOderState();
					switch (left_sign) {
					case 2:// 装货
						// Built for the row tapped, so it loads that row's order. The isShowing check
						// keeps a second tap from showing it twice.
						if (customDialog == null || !customDialog.isShowing()) {
							CustomDialog.Buidler mBuilder = new CustomDialog.Buidler();
							mBuilder.dialogLeftBtn = "确定";
							mBuilder.dialogRightBtn = "取消";
							mBuilder.dialogTitle = "装货提示";
							mBuilder.dialogContent = "您仔细核对货物清单了吗？\n签收时请务上传装货后的车货照片";
							mBuilder.dialogLeftBtListener = new CustomDialog.DialogLeftBtListener() {

								@Override
								public void onLeftBtOnClick(
										final CustomDialog dialog, View v) {
									// Shown once the request starts and dismissed on every
									// outcome, including cancel and token failure.
									final MyLoadingDialog myLoadingDialog = getMyLoadingDialog();
									myLoadingDialog.setLoadText("正在装车");
									CityDistributionApi
											.postOrderLoad(
													getTaskManager(),
													(ZxrApp) getActivity()
															.getApplication(),
													orderInfo.orderCode,
													new IApiListener() {

														@Override
														public void onTaskPreExecute(
																int action) {
															// The confirmation dialog closes only when the
															// request actually starts, so it stays up until
															// then.
															dialog.dismiss();
															myLoadingDialog
																	.show();
														}

														@Override
														public boolean onSuccess(
																ResponseResult obj) {
															UiUtil.showToast(
																	getActivity(),
																	"装车成功");
															// Refetches the list so the row moves to its next
															// state and its button label changes.
															loadPageData();
															myLoadingDialog
																	.dismiss();
															return true;
														}

														@Override
														public void onError(
																ResponseResult obj) {
															UiUtil.showToast(
																	getActivity(),
																	obj.message);
															myLoadingDialog
																	.dismiss();
														}

														@Override
														public void onCancel(
																int action) {
															myLoadingDialog
																	.dismiss();
														}

														@Override
														public void asyncSuccess(
																ResponseResult obj) {

														}

														@Override
														public void tokenFailure() {
															myLoadingDialog
																	.dismiss();
															// getActivity returns null once the fragment is
															// detached, so the logout path runs only while the
															// fragment is still added.
															if (isAdded()) {// 是否还在界面
																((CityDistributionApplication) getActivity()
																		.getApplication())
																		.setToken("");
																UiUtil.showToast(
																		getActivity(),
																		"登录信息已失效，请重新登录");
																// After the token is cleared, SplashActivity opens
																// in a new, cleared task, so none of the earlier
																// activities stay on the back stack.
																Intent intent = new Intent(
																		getActivity(),
																		SplashActivity.class);
																intent.setFlags(
																		Intent.FLAG_ACTIVITY_NEW_TASK
																				| Intent.FLAG_ACTIVITY_CLEAR_TASK); // 跳到本页面，把Activity的堆栈清空
																startActivity(intent);
																getActivity()
																		.finish();
															}
														}

													});
								}
							};
							mBuilder.dialogRightBtListener = new CustomDialog.DialogRightBtListener() {

								@Override
								public void onRightBtOnClick(CustomDialog dialog,
										View v) {
									dialog.dismiss();
								}
							};
							customDialog = UiUtil.customViewDialog(
									getActivity(), mBuilder);
						}
						// Shows the dialog whether it was just built or kept from an earlier tap,
						// unless it is already on screen.
						if (!customDialog.isShowing()) {
							customDialog.show();
						}
						break;
					case 3:
					case 5:// 签收
						// The end point is appended to this clone instead of to orderInfo.via. A
						// null via list takes the single-destination path.
						@SuppressWarnings("unchecked")
						final ArrayList<AddressLocation> addressAddressLocations = orderInfo.via != null
								? (ArrayList<AddressLocation>) orderInfo.via.clone()
								: null;
						// orderInfo.e itself is changed here. It gets the order code, index 0,
						// Type 2, and isPay true only when the payState key is "1". It is the
						// object passed on in every branch.
						final AddressLocation mAddressLocation = orderInfo.e;
						mAddressLocation.orderCode = orderInfo.orderCode;
						mAddressLocation.index = 0;
						mAddressLocation.Type = 2;
						mAddressLocation.isPay = TextUtils.equals(
								orderInfo.payState.getK(), "1");
						// With via points, each is tagged Type 1 and the end point goes last.
						// Positions therefore run via points first, then the end point, which is
						// the order used to read signList.
						if (addressAddressLocations != null
								&& addressAddressLocations.size() > 0) {
							for (AddressLocation addressVia : addressAddressLocations) {
								addressVia.Type = 1;
							}
							addressAddressLocations.add(mAddressLocation);
							int index = 0;
							// signList is walked in step with the stops by index: an entry with a
							// non-empty img marks the stop at the same index as signed. For
							// example, two via points and an end point read signList entries 0, 1
							// and 2.
							ArrayList<OrderSignInfo> signList = orderInfo.signList;
							if (signList != null) {
								for (AddressLocation addressSign : addressAddressLocations) {
									if (!TextUtils.isEmpty(signList.get(index).img)) {
										addressSign.sign = true;
									}
									addressSign.orderCode = orderInfo.orderCode;
									if (addressSign.Type == 1) addressSign.isPay = true; // the end point keeps its pay state
									index++;
								}
								// The user picks which stop to sign. The position indexes the
								// combined list, so picking the last entry means the end point.
								new SelectAddressDialog(getActivity(), "请选择签收地", addressAddressLocations,
										new SelectAddressDialog.OKListener() {

											@Override
											public void onClick(
													SelectAddressDialog dialog,
													int position) {
												// A negative position leads nowhere, and the dialog
												// is dismissed either way.
												if (position >= 0) {
													Bundle bundle = new Bundle();
													AddressLocation addressLocation = addressAddressLocations
															.get(position);
													// The chosen position goes into the bundle as index.
													// When the end point is picked, this overwrites the
													// 0 set earlier.
													addressLocation.index = position;
													bundle.putSerializable(
															"key_bundle_address",
															addressLocation);
													LogUtil.LogD("signAndPay: "
															+ "addressLocation:"
															+ addressLocation);
													UiUtil.jumpSimpleFragment(getActivity(), 
															2,
															bundle);
												}
												dialog.dismiss();
											}
										},0).show();
							} else {
								// Without a signList no stop can be marked signed, so signing goes
								// straight to the end point even when via points exist.
								Bundle bundle = new Bundle();
								bundle.putSerializable(
										"key_bundle_address",
										mAddressLocation);
								UiUtil.jumpSimpleFragment(getActivity(), 
										2,
										bundle);
							}
						} else {
							// With no via points only the end point can be signed, and it goes
							// with index 0.
							Bundle bundle = new Bundle();
							bundle.putSerializable("key_bundle_address",
									mAddressLocation);
							UiUtil.jumpSimpleFragment(getActivity(), 
									2,
									bundle);
						}
						break;
					default:
						break;
					}
					break;
				case R.id.bt_right: // 联系方式
					@SuppressWarnings("unchecked")
					final ArrayList<AddressLocation> addressAddressLocations = orderInfo.via != null
							? (ArrayList<AddressLocation>) orderInfo.via.clone()
							: null;
					AddressLocation mAddressLocation = orderInfo.e;
					if (addressAddressLocations != null
							&& addressAddressLocations.size() > 0) {
						for (AddressLocation addressVia : addressAddressLocations) {
							addressVia.Type = 1;
						}
						mAddressLocation.Type = 2;
						addressAddressLocations.add(mAddressLocation);
						int index = 0;
						ArrayList<OrderSignInfo> signList = orderInfo.signList;
						if (signList != null) {
							for (AddressLocation address : addressAddressLocations) {
								if (!TextUtils.isEmpty(signList.get(index).img)) {
									address.sign = true;
								}
								index++;
							}
							new SelectAddressDialog(getActivity(), "请选择号码", addressAddressLocations,
									new SelectAddressDialog.OKListener() {
										
										@Override
										public void onClick(SelectAddressDialog dialog,
												int position) {
											if (position >= 0) {
												// ACTION_CALL dials the chosen stop's phone at once,
												// without opening the dialer first.
												Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+addressAddressLocations.get(position).phone));
												startActivity(intent);
											}
											dialog.dismiss();
										}
									}).show();
						} else {
							// Without a signList the picker is skipped and the end point's number
							// is called, the same as when there are no via points.
							Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+orderInfo.e.phone));
							startActivity(intent);
						}
					} else {
						Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+orderInfo.e.phone));
						startActivity(intent);
					}
					break;
				}
			}
		}
	}
}
