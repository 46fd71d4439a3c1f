/*
 * Lists the finished orders from the last 15 days; the only action is opening an order's page.
 * onStart calls loadPageData, which fetches orders from 1,296,000,000 ms (15 days) ago up to now.
 * A non-empty result goes to MyAdapter; an empty one leads to showView(1). MyAdapter fills rows
 * from the same row layout as the in-progress list but hides its button bar, so only a row tap
 * does anything. That tap opens the order in WebViewActivity.
 */
package com.branedor.citydistribution.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branedor.app.ZxrApp;
import com.branedor.citydistribution.R;
import com.branedor.citydistribution.framwork.fragment.AbsFragment;
import com.branedor.citydistribution.ui.activity.WebViewActivity;
import com.branedor.lib.network.citydistribution.CityDistributionApi;
import com.branedor.lib.network.citydistribution.IApiListener;
import com.branedor.lib.network.citydistribution.ResponseResult;
import com.branedor.lib.network.model.CommonModel;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderSignFragment extends AbsFragment {
	ListView ls;
	MyAdapter myAdapter;

	@Override
	public void onStart() {
		// Refetches on every start, so the list matches the server each time the fragment starts
		// again.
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
		CityDistributionApi.getOrderFinish2(
				getTaskManager(),
				(ZxrApp) getActivity().getApplication(),
				new Date(System.currentTimeMillis() - 1296000000L),
				new Date(System.currentTimeMillis()),
				new IApiListener.WapperApiListenerFragment(this, this) {
					protected boolean onHandleSucessFragment(ResponseResult obj) {
						@SuppressWarnings("unchecked")
						ArrayList<CommonModel> list = (ArrayList<CommonModel>) obj.data;
						// A null or empty result calls showView(1) and leaves any rows already set
						// in the adapter.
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
		// The adapter starts without a list and reports zero rows until setData. It must exist
		// before the first load callback runs, because the callback calls setData on it.
		ls = (ListView) findViewById(R.id.lv);
		myAdapter = new MyAdapter(getActivity());
		ls.setAdapter(myAdapter);
	}

	@Override
	protected void setOnClickListener() {

	}

	public class MyAdapter extends BaseAdapter implements View.OnClickListener {

		Context mContext;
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
			// Inflates a new row on every call and ignores convertView, so no earlier row's state
			// carries over.
			View root = View.inflate(mContext, R.layout.today_order_item, null);
			final CommonModel orderInfo = mList.get(position);
			RelativeLayout rl_tab = (RelativeLayout) root
					.findViewById(R.id.rl_tab);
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
			// payType's text is passed as an extra argument; String.format ignores arguments
			// beyond those the order_code string uses.
			order_code.setText(String.format(getResources().getString(
					R.string.order_code), orderInfo.orderCode, orderInfo.payType.getV()));
			order_money.setText(String.format(getResources().getString(
					R.string.order_money), orderInfo.orderPrice));
			order_time.setText(String.format(getResources().getString(
					R.string.order_time), orderInfo.activetime));
			order_receive_addr.setText(orderInfo.e.address);
			order_sender_addr.setText(orderInfo.s.address);
			order_pay_state.setText(orderInfo.payState.getV());
			order_time1.setText(orderInfo.orderType.getV());
			// Key "0" shows the awaiting-evaluation label and any other key shows evaluated.
			// evaluateState is read without a null check.
			if (orderInfo.evaluateState.getK().equals("0")) {
				order_ing_state.setText("待评价");
			} else {
				order_ing_state.setText("已评价");
			}
			// The left button still gets a label from the state, even though its option bar is
			// hidden before the row is returned.
			int ing_state = orderInfo.getIngOderState();
			if (orderInfo.via != null && orderInfo.via.size() > 0) {
				tv_coner.setVisibility(View.VISIBLE);
				tv_coner.setText(String.valueOf(orderInfo.via.size() + 1));
			}
			switch (ing_state) {
			case 2:
				bt_left.setText("装货");
				break;
			case 3:
			case 5:
				bt_left.setText("签收");
				break;
			}
			// Hiding rl_option takes both buttons off screen, so their listeners cannot fire and
			// onClick needs only the row case.
			root.findViewById(R.id.rl_option).setVisibility(View.GONE);
			return root;
		}

		/**
		 * Unlike the in-progress list, the receipt tag shows the order's receiptState text.
		 */
		public void findOrderTag(CommonModel mOrder, View root) {
			View tagRoot =  root.findViewById(R.id.ll_tag_content);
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
				tv_order.setText(mOrder.receiptState.getV());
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

		@Override
		public void onClick(View v) {
			final CommonModel orderInfo = (CommonModel) v.getTag();
			if (orderInfo != null) {
				// Only rl_tab is handled. The URL is the pattern at index 26 of the API URL table,
				// with orderCode substituted by MessageFormat.
				switch (v.getId()) {
				case R.id.rl_tab:// 订单详情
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
			}
		}

		public void clear() {
			// Does nothing before the first setData, while mList is still null.
			if (mList != null) {
				mList.clear();
				notifyDataSetChanged();
			}
		}
	}
}
