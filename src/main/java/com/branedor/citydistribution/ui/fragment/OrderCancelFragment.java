/*
 * Lists the orders returned by getOrderCancel2 for a window from fifteen days ago until now, in a
 * plain ListView. findView creates an empty MyAdapter and attaches it, and every onStart requests
 * the orders again. A non-empty result replaces the adapter's list, while an empty one switches
 * the fragment to view state 1, whose image comes from mEmptyImage. Tapping a row's tab opens that
 * order's detail page in WebViewActivity.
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
import com.branedor.lib.network.model.OrderInfo;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 
 * @description 订单已取消
 * @filename OrderCancelFragment.java
 */
public class OrderCancelFragment extends AbsFragment {
    ListView ls;
    MyAdapter myAdapter;

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment starts, so coming back to it refetches; findView must
        // already have created myAdapter.
        loadPageData();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.list_layout, container, false);


    }

    @Override
    protected void loadPageData() {


        // The window starts 3600 × 24 × 15 × 1000 = 1,296,000,000 ms, which is 15 days, before now
        // and ends now; each bound comes from its own clock read.
        CityDistributionApi.getOrderCancel2(getTaskManager(), (ZxrApp) getActivity().getApplication(), new Date(System.currentTimeMillis() - 3600L * 24 * 15 * 1000), new Date(System.currentTimeMillis()), new IApiListener.WapperApiListenerFragment(this, this) {
            @Override
            protected boolean onHandleSucessFragment(ResponseResult obj) {

                ArrayList<OrderInfo> orderInfos = (ArrayList<OrderInfo>) obj.data;
                // Non-empty results go to setData; null or empty results show state 1 and leave
                // the adapter's current list as it was; both paths return false.
                if (orderInfos != null && orderInfos.size() > 0) {
                    myAdapter.setData(orderInfos);
                } else {
                    OrderCancelFragment.this.showView(1);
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
        ls = (ListView) findViewById(R.id.lv);

        myAdapter = new MyAdapter(getActivity());

        ls.setAdapter(myAdapter);

    }

    @Override
    protected void setOnClickListener() {
    }


    /**
     * Adapter over CommonModel rows that also serves as the click listener for each row's tab and
     * two buttons, reading the order back from the clicked view's tag.
     */
    public class MyAdapter extends BaseAdapter implements View.OnClickListener {

        Context mContext;
        List<CommonModel> mList;

        /**
         * Leaves mList null, so getCount reports 0 until setData supplies a list.
         */
        public MyAdapter(Context context) {
            this.mContext = context;

        }

        public MyAdapter(Context context, List<CommonModel> list) {
            this.mContext = context;
            this.mList = list;

        }

        @Override
        public int getCount() {
            return mList != null ? mList.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, final ViewGroup viewGroup) {

            // Inflates a new row on every call instead of reusing the view passed in, so no state
            // carries over between rows.
            view = View.inflate(mContext, R.layout.today_order_item, null);

            final CommonModel orderInfo = mList.get(i);

            RelativeLayout rl_tab = (RelativeLayout) view.findViewById(R.id.rl_tab);
            // Every clickable view in the row carries that row's model in its tag, which is how
            // onClick finds the order.
            rl_tab.setTag(orderInfo);
            rl_tab.setOnClickListener(this);
            TextView order_code = (TextView) view.findViewById(R.id.order_code);
            TextView order_money = (TextView) view.findViewById(R.id.order_money);
            TextView order_time = (TextView) view.findViewById(R.id.order_time);
            TextView order_sender_addr = (TextView) view.findViewById(R.id.order_sender_addr);
            TextView order_receive_addr = (TextView) view.findViewById(R.id.order_receive_addr);
            TextView order_pay_state = (TextView) view.findViewById(R.id.order_pay_state);
            ImageView ivEnd = (ImageView) view.findViewById(R.id.iv_end);
            TextView order_time1 = (TextView) view.findViewById(R.id.order_time1);
            Button bt_left = (Button) view.findViewById(R.id.bt_left);
            final TextView order_ing_state = (TextView) view.findViewById(R.id.order_ing_state);
            bt_left.setTag(orderInfo);
            bt_left.setOnClickListener(this);
            Button bt_right = (Button) view.findViewById(R.id.bt_right);
            bt_right.setTag(orderInfo);
            bt_right.setOnClickListener(this);
            TextView tv_coner = (TextView) view.findViewById(R.id.tv_coner);
            findOrderTag(orderInfo, view);
            // The order_code format takes the order code and the pay-type label; order_money and
            // order_time each take a single value.
            order_code.setText(String.format(getResources().getString(R.string.order_code), orderInfo.orderCode, orderInfo.payType.getV()));
            order_money.setText(String.format(getResources().getString(R.string.order_money), orderInfo.orderPrice));
            order_time.setText(String.format(getResources().getString(R.string.order_time), orderInfo.activetime));
            order_receive_addr.setText(orderInfo.e.address);
            order_sender_addr.setText(orderInfo.s.address);
            order_pay_state.setText(orderInfo.payState.getV());
            order_time1.setText(orderInfo.orderType.getV());
            order_ing_state.setText(orderInfo.getIngOderStates());
            int ing_state = orderInfo.getIngOderState();
            // The in-progress label is filled in and then hidden on every row.
            order_ing_state.setVisibility(View.GONE);
            // 有途经点时在角标显示站点数
            if (orderInfo.via != null && orderInfo.via.size() > 0) {
                tv_coner.setVisibility(View.VISIBLE);
                // Shows via points plus one: two via points show 3; rows without via points keep
                // the freshly inflated layout's default visibility.
                tv_coner.setText(String.valueOf(orderInfo.via.size() + 1));
            }

            // State 2 labels the left button 装货, states 3 and 5 label it 签收, and other states keep
            // the layout's text.
            switch (ing_state) {
                case 2:
                    bt_left.setText("装货");
                    break;
                case 3:
                case 5:
                    bt_left.setText("签收");
                    break;
            }

            View mBottomView = view.findViewById(R.id.rl_option);
            // The option row is hidden on every row of this list.
            mBottomView.setVisibility(View.GONE);
            return view;
        }

        //查找订单标记
        public void findOrderTag(CommonModel commonModel, View view) {
            View mTagView = view.findViewById(R.id.ll_tag_content);
            TextView tvLoad = (TextView) view.findViewById(R.id.tv_load);
            TextView tvOrder = (TextView) view.findViewById(R.id.tv_order);
        }

        /**
         * Keeps the caller's list object itself, not a copy; null or empty input goes to clear
         * instead.
         */
        public void setData(List list) {
            if (list == null || list.size() <= 0) {
                clear();
            } else {

                mList = list;
                notifyDataSetChanged();
            }
        }

        /**
         * Empties the held list in place, which is the same object a caller passed to setData;
         * with no list yet it does nothing and skips the change notification.
         */
        public void clear() {
            if (mList != null) {
                mList.clear();
                notifyDataSetChanged();
            }
        }

        @Override
        public void onClick(View v) {
            // Views with no model in their tag are ignored; only the rl_tab id has a case, so taps
            // on the two buttons fall through without action.
            final CommonModel orderInfo = (CommonModel) v.getTag();
            if (orderInfo != null) {
                switch (v.getId()) {
                    case R.id.rl_tab:
                        Intent intent = new Intent(OrderCancelFragment.this.getActivity(),
                                WebViewActivity.class);
                        // MessageFormat fills the order code into the URL pattern at index 26 of
                        // getApiUrls, and the result goes to WebViewActivity together with a page
                        // title.
                        intent.putExtra("intent_url",
                                MessageFormat.format(CityDistributionApi.getApiUrls()[26], orderInfo.orderCode));
                        intent.putExtra("intent_title", "订单详情");
                        startActivity(intent);
                        break;


                }
            }


        }
    }
}
