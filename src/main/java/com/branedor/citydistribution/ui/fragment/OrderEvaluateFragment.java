/*
 * Shows a list of orders from the last fifteen days that are waiting for the user to rate the
 * shipper, and handles the actions on each row. Each time the fragment starts, it fetches those
 * orders from the server. On success the list goes into the adapter, and on an empty result the
 * fragment switches its view state. The adapter builds every row and acts as the single click
 * listener for three views in each row. It stores the row's model as each view's tag, so clicks
 * can open a web page or dial a contact.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branedor.app.ZxrApp;
import com.branedor.citydistribution.R;
import com.branedor.citydistribution.framwork.fragment.AbsFragment;
import com.branedor.citydistribution.ui.activity.WebViewActivity;
import com.branedor.citydistribution.ui.widget.SelectAddressDialog;
import com.branedor.lib.network.citydistribution.CityDistributionApi;
import com.branedor.lib.network.citydistribution.IApiListener;
import com.branedor.lib.network.citydistribution.ResponseResult;
import com.branedor.lib.network.model.AddressLocation;
import com.branedor.lib.network.model.CommonModel;
import com.branedor.lib.network.model.OrderInfo;
import com.branedor.lib.network.model.OrderSignInfo;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderEvaluateFragment extends AbsFragment {
    ListView ls;
    MyAdapter myAdapter;

    @Override
    public void onStart() {
        super.onStart();
        loadPageData();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.list_layout, container, false);
    }

    @Override
    protected void loadPageData() {
        // The window runs from now minus 15 × 86400 × 1000 = 1,296,000,000 ms (fifteen days) up to
        // now.
        CityDistributionApi.getOrderEvaluate2(getTaskManager(), (ZxrApp) getActivity().getApplication(),
                new Date(System.currentTimeMillis() - (15 * 86400 * 1000L)), new Date(System.currentTimeMillis()), new IApiListener.WapperApiListenerFragment(this, this) {
                    @Override
                    protected boolean onHandleSucessFragment(ResponseResult obj) {
                        ArrayList<OrderInfo> orderInfos = (ArrayList<OrderInfo>) obj.data;
                        // A null or empty result leaves the adapter untouched and calls
                        // showView(1) instead, so rows from an earlier load are not cleared here.
                        if (orderInfos != null && orderInfos.size() > 0) {
                            myAdapter.setData(orderInfos);
                        } else {
                            OrderEvaluateFragment.this.showView(1);
                        }
                        return false;
                    }
                });
    }

    @Override
    protected int mEmptyImage() {
        return R.drawable.order_no_data_img;
    }

    @Override
    protected void findView() {
        // The success callback in loadPageData writes to myAdapter, so the adapter must be set up
        // before any response arrives.
        ls = (ListView) findViewById(R.id.lv);
        myAdapter = new MyAdapter(getActivity());
        ls.setAdapter(myAdapter);
    }

    @Override
    protected void setOnClickListener() {

    }


    /**
     * Serves CommonModel rows and receives clicks for the row body and both buttons. It finds
     * which order was clicked from the view tag rather than from the position.
     */
    public class MyAdapter extends BaseAdapter implements View.OnClickListener {
        Context mContext;
        /**
         * Starts as null with the one-argument constructor; getCount reports 0 until setData
         * supplies a list.
         */
        List<CommonModel> mList;

        public MyAdapter(Context mContext) {
            this.mContext = mContext;
        }

        public MyAdapter(Context mContext, List<CommonModel> mList) {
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
            // Inflates a fresh row on every call and ignores convertView, so no state carries over
            // from a reused view.
            View root = View.inflate(mContext, R.layout.today_order_item, null);
            CommonModel orderInfo = mList.get(position);
            RelativeLayout rl_tab = (RelativeLayout) root.findViewById(R.id.rl_tab);
            // The model is set as the tag on rl_tab, bt_left and bt_right, which is how onClick
            // gets back the order for whichever view was tapped.
            rl_tab.setTag(orderInfo);
            rl_tab.setOnClickListener(this);
            TextView order_code = (TextView) root.findViewById(R.id.order_code);
            TextView order_money = (TextView) root.findViewById(R.id.order_money);
            TextView order_time = (TextView) root.findViewById(R.id.order_time);
            TextView order_sender_addr = (TextView) root.findViewById(R.id.order_sender_addr);
            TextView order_receive_addr = (TextView) root.findViewById(R.id.order_receive_addr);
            TextView order_pay_state = (TextView) root.findViewById(R.id.order_pay_state);
            ImageView ivEnd = (ImageView) root.findViewById(R.id.iv_end);
            TextView order_time1 = (TextView) root.findViewById(R.id.order_time1);
            Button bt_left = (Button) root.findViewById(R.id.bt_left);
            TextView order_ing_state = (TextView) root.findViewById(R.id.order_ing_state);
            bt_left.setTag(orderInfo);
            bt_left.setOnClickListener(this);
            Button bt_right = (Button) root.findViewById(R.id.bt_right);
            bt_right.setTag(orderInfo);
            bt_right.setOnClickListener(this);
            TextView tv_coner = (TextView) root.findViewById(R.id.tv_coner);
            findOrderTag(orderInfo, root);
            //订单编号/支付方式
            order_code.setText(String.format(getResources().getString(R.string.order_code), orderInfo.orderCode, orderInfo.payType.getV()));
            //费用
            order_money.setText(String.format(getResources().getString(R.string.order_money), orderInfo.orderPrice));
            //下单时间
            order_time.setText(String.format(getResources().getString(R.string.order_time), orderInfo.activetime));
            //收货人地址
            order_receive_addr.setText(orderInfo.e.address);
            // 提货人地址
            order_sender_addr.setText(orderInfo.s.address);
            //支付状态
            order_pay_state.setText(orderInfo.payState.getV());
            //订单类型
            order_time1.setText(orderInfo.orderType.getV());
            //订单状态
            order_ing_state.setText(orderInfo.getIngOderStates());
            orderInfo.getIngOderState();
            // Whatever order_ing_state was given above, it is hidden, and the pay-state text is
            // replaced by a fixed awaiting-evaluation label for every row.
            order_ing_state.setVisibility(View.GONE);
            order_pay_state.setText("待评价");
            // The corner badge appears only when there are via stops. It shows their count plus
            // one, so two via entries show "3".
            if (orderInfo.via != null && orderInfo.via.size() > 0) {
                tv_coner.setVisibility(View.VISIBLE);
                tv_coner.setText((orderInfo.via.size() + 1) + "");
            }
            bt_left.setText("评价货主");
            return root;
        }

        /***
         * 订单上面标签
         */
        public void findOrderTag(CommonModel commonModel, View root) {
            View tagRoot = root.findViewById(R.id.ll_tag_content);
            TextView tv_load = (TextView) root.findViewById(R.id.tv_load);
            TextView tv_order = (TextView) root.findViewById(R.id.tv_order);
            if (commonModel.isNeedLoad()) {
                tagRoot.setVisibility(View.VISIBLE);
                tv_load.setVisibility(View.VISIBLE);
                tv_load.setText(commonModel.needCarry.getV());
            }
            if (commonModel.isNeedOrder()) {
                tagRoot.setVisibility(View.VISIBLE);
                tv_order.setVisibility(View.VISIBLE);
                tv_order.setText(commonModel.receiptState.getV());
            }
        }

        public void setData(List mList) {
            // A non-empty list replaces the adapter's reference outright. Null or empty instead
            // empties the list already held.
            if (mList != null && mList.size() > 0) {
                this.mList = mList;
                MyAdapter.this.notifyDataSetChanged();
            } else {
                clear();
            }
        }

        /**
         * Clears the held list object in place, which is the same list instance a caller earlier
         * passed to setData.
         */
        public void clear() {
            if (mList != null) {
                mList.clear();
                notifyDataSetChanged();
            }
        }

        @Override
        public void onClick(View v) {
            CommonModel orderInfo = (CommonModel) v.getTag();
            // Views without a model tag are ignored. All three views handled here get their tag in
            // getView.
            if (orderInfo != null)
                switch (v.getId()) {
                case R.id.rl_tab:
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    // Opens the order detail page in WebViewActivity. The URL comes from the API
                    // URL table entry 26, formatted with the order code through MessageFormat.
                    intent.putExtra("intent_url", MessageFormat.format(CityDistributionApi.getApiUrls()[26], orderInfo.orderCode));
                    intent.putExtra("intent_title", "订单详情");
                    startActivity(intent);
                    break;
                //评价货主
                case R.id.bt_left:
                    intent = new Intent(getActivity(), WebViewActivity.class);
                    // Same pattern as the detail page, but with URL table entry 42 for the
                    // shipper-evaluation page.
                    intent.putExtra("intent_url", MessageFormat.format(CityDistributionApi.getApiUrls()[42], orderInfo.orderCode));
                    intent.putExtra("intent_title", "评价货主");
                    startActivity(intent);
                    break;
                case R.id.bt_right: //联系人
                    // ArrayList.clone is shallow: adding end below does not grow orderInfo.via,
                    // but the Type and sign changes land on the order's own AddressLocation
                    // objects.
                    ArrayList<AddressLocation> via = orderInfo.via != null ? (ArrayList<AddressLocation>) orderInfo.via.clone() : null;
                    AddressLocation end = orderInfo.e;
                    // With via stops, the dialog list is the stops marked Type 1 followed by the
                    // end address marked Type 2. For example, via [A, B] becomes [A(1), B(1),
                    // e(2)].
                    if (via != null && via.size() > 0) {
                        for (AddressLocation temp : via) {
                            temp.Type = 1;
                        }
                        end.Type = 2;
                        via.add(end);
                        int i = 0;
                        final ArrayList<OrderSignInfo> signList = orderInfo.signList;
                        // Sign records are matched to stops by position. Entry i marks the i-th
                        // stop in the built list as signed when it has an image, so signList is
                        // read at indexes 0 through via.size() - 1.
                        if (signList != null) {
                            for(AddressLocation temp : via){
                                if(!TextUtils.isEmpty(signList.get(i).img)){
                                    temp.sign = true;
                                }
                                i++;
                            }
                            SelectAddressDialog selectAddressDialog = new SelectAddressDialog(getActivity(), "请选择号码", via,
                                    new SelectAddressDialog.OKListener() {
                                        @Override
                                        public void onClick(SelectAddressDialog v, int which) {
                                            // A negative which means no number was picked, so the
                                            // dialog just closes. Otherwise ACTION_CALL dials the
                                            // chosen stop's phone directly instead of opening the
                                            // dialer.
                                            if (which >= 0) {
                                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + via.get(which).phone));
                                                startActivity(intent);
                                            }
                                            v.dismiss();
                                        }
                                    });
                            selectAddressDialog.show();
                        } else {
                            // Without sign records, no picker is shown and the call goes straight
                            // to the end address.
                            Intent intent1 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderInfo.e.phone));
                            startActivity(intent1);
                        }
                    }else {
                        // An order with no via stops also calls the end address directly.
                        Intent intent1 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderInfo.e.phone));
                        startActivity(intent1);
                    }
                    break;
                }
        }
    }
}
