/*
 * Lists successful income records and their total, either for today or for a chosen month.
 * loadPageData runs on every onStart and on onRefresh and goes through loadDate, which picks the
 * today request or the month-range request by isToday. Each success callback keeps only the
 * records whose isRetrunOrderSucess() is true and hands them to setDateToday or setDateDetail.
 * Both fill the ListView with an IncommeDetailAdapter and sum realPrice; today mode reports the
 * count and sum to the hosting TodayIncomeActivity, while month mode writes them into tv_detail
 * and tv_money. currentMonth is shared by the month bar, the MonthDialog and the month request.
 */
package com.branedor.citydistribution.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.branedor.app.ZxrApp;
import com.branedor.citydistribution.R;
import com.branedor.citydistribution.common.Utils.DateUtils;
import com.branedor.citydistribution.common.Utils.LogUtil;
import com.branedor.citydistribution.framwork.fragment.AbsFragment;
import com.branedor.citydistribution.ui.activity.TodayIncomeActivity;
import com.branedor.citydistribution.ui.adapter.MyAdapter;
import com.branedor.citydistribution.ui.widget.MonthDialog;
import com.branedor.lib.network.citydistribution.CityDistributionApi;
import com.branedor.lib.network.citydistribution.IApiListener;
import com.branedor.lib.network.citydistribution.ResponseResult;
import com.branedor.lib.network.model.CommonModel;
import com.branedor.lib.network.model.OrderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 收费明细Fragment
 */
public class IncomeFragment extends AbsFragment implements android.view.View.OnClickListener {
    ListView listView;
    MyAdapter myAdapter;
    View rl_top;
    /**
     * Index into DateUtils.monthS and the argument to getFristMonth and getLashMonth; findView
     * sets it from DateUtils.getCurrentMonth(), and only the month dialog changes it afterwards.
     */
    int currentMonth;
    TextView tv_month;
    TextView tv_detail;
    TextView tv_money;
    ViewGroup contentView;
    TextView tv_notyfy;
    /**
     * Selects today mode. findView reads it once to hide the month bar and loadDate reads it on
     * every load to choose the request, so it must be set before the view is built if the bar is
     * to be hidden.
     */
    Boolean isToday = false;

    public IncomeFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    // 今日收入时隐藏月份选择栏；本月收入时点击上方栏弹出月份选择对话框。
    public void setIsToday(boolean isToday) {
        this.isToday = isToday;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every start, so coming back to the fragment always refetches instead of
        // keeping the last list.
        loadPageData();
    }

    public void onRefresh() {
        loadPageData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rl_top:
            // The dialog opens on the month now shown, so confirming without a change can be
            // detected in the right-button handler.
            MonthDialog monthDialog = new MonthDialog(getActivity(), currentMonth);
            monthDialog.setDialogLeftBtListener(new MonthDialog.DialogLeftBtListener() {

                @Override
                public void onLeftBtOnClick(MonthDialog dialog, View v) {
                    dialog.dismiss();
                }
            });
            monthDialog.setDialogRightBtListener(new MonthDialog.DialogRightBtListener() {

                @Override
                public void onRightBtOnClick(MonthDialog dialog, View v) {
                    dialog.dismiss();
                    // Only a different month triggers a reload; confirming the same month just
                    // closes the dialog. The header falls back to the bare "月" label with an empty
                    // total while the new request runs, and setDateDetail fills both again on
                    // success.
                    if (currentMonth != dialog.getIndexMonth()) {
                        currentMonth = dialog.getIndexMonth();
                        tv_month.setText(DateUtils.monthS[currentMonth]);
                        tv_detail.setText("月");
                        tv_money.setText("");
                        onRefresh();
                    }

                }
            });
            monthDialog.show();
            break;

        default:
            break;
        }

    }

    public void loadDate() {
        // Today mode calls getTodayIncome with no date range; month mode passes the bounds that
        // DateUtils.getFristMonth and getLashMonth derive from currentMonth.
        if (isToday==true) {
            CityDistributionApi.getTodayIncome(getTaskManager(), (ZxrApp) getActivity().getApplication(), new IApiListener.WapperApiListenerFragment(IncomeFragment.this, this) {

                @Override
                protected boolean onHandleSucessFragment(ResponseResult obj) {
                    // obj.data is cast unchecked to a list of CommonModel. A null or empty list
                    // goes straight to showView(1); otherwise the records failing
                    // isRetrunOrderSucess() are dropped, and if none pass, setDateToday receives
                    // an empty list and also ends in showView(1).
                    ArrayList<CommonModel> oList = (ArrayList<CommonModel>) obj.data;
                    if (oList != null && oList.size() > 0) {
                        ArrayList<CommonModel> oList1 = new ArrayList<CommonModel>();
                        for (CommonModel om : oList) {
                            if (om.isRetrunOrderSucess()) {
                                oList1.add(om);
                            }

                        }
                        IncomeFragment.this.setDateToday(oList1);
                    } else {
                        IncomeFragment.this.showView(1);
                    }
                    return true;
                }
            });
        } else {
            CityDistributionApi.getDetailIncom(getTaskManager(), (ZxrApp) getActivity().getApplication(),
                    DateUtils.getFristMonth(currentMonth), DateUtils.getLashMonth(currentMonth), new IApiListener.WapperApiListenerFragment(IncomeFragment.this, this) {

                        @Override
                        protected boolean onHandleSucessFragment(ResponseResult obj) {
                            // Same filtering as the today branch: for example, three records of
                            // which one fails isRetrunOrderSucess() leave two for setDateDetail.
                            ArrayList<CommonModel> oList = (ArrayList<CommonModel>) obj.data;
                            if (oList != null && oList.size() > 0) {
                                ArrayList<CommonModel> oList1 = new ArrayList<CommonModel>();
                                for (CommonModel om : oList) {
                                    if (om.isRetrunOrderSucess()) {
                                        oList1.add(om);
                                    }

                                }
                                IncomeFragment.this.setDateDetail(oList1);
                            } else {
                                IncomeFragment.this.showView(1);
                            }
                            return true;
                        }
                    });
        }
    }

    /**
     * Each call builds a new adapter rather than updating the old one, so a reload fully replaces
     * the list. The host activity must be a TodayIncomeActivity, because the sum and count are
     * pushed to it through notiFyView.
     */
    public void setDateToday(ArrayList<CommonModel> oList) {
        if (oList != null && oList.size() > 0) {
            myAdapter = new IncommeDetailAdapter(getActivity());
            listView.setAdapter(myAdapter);
            myAdapter.setData(oList);
            TodayIncomeActivity todayIncomeActivity = (TodayIncomeActivity) getActivity();
            Double money = 0.0;
            for (CommonModel om : oList) {
                // realPrice is converted with Double.valueOf and summed; for example 12.5 and 7.5
                // give 20.0, which is sent as "20.0" together with the count "2".
                money += Double.valueOf(om.realPrice);
            }
            todayIncomeActivity.notiFyView(String.valueOf(money), String.valueOf(oList.size()));
        } else {
            showView(1);
        }
    }

    /**
     * Month-mode counterpart of setDateToday, using the same adapter and sum, but the count and
     * total are formatted into the order_num and total_money strings on this fragment's own
     * header.
     */
    public void setDateDetail(ArrayList<CommonModel> oList) {
        if (oList != null && oList.size() > 0) {
            myAdapter = new IncommeDetailAdapter(getActivity());
            listView.setAdapter(myAdapter);
            myAdapter.setData(oList);
            tv_detail.setText(String.format(getString(R.string.order_num), oList.size()));
            Double money = 0.0;
            for (CommonModel order : oList) {
                money += Double.valueOf(order.realPrice);
            }
            // The sum is passed to String.format as a Double, so the total_money string must use a
            // conversion that accepts a floating-point value.
            tv_money.setText(String.format(getString(R.string.total_money), money));
        } else {
            showView(1);
        }
    }

    /**
     * Row adapter for OrderInfo items. It shows the orderDetail.sendLocation and endLocation
     * addresses and the reformatted activetime, and it parses freight with Integer.valueOf for the
     * money string.
     */
    class IncommeAdapter extends MyAdapter {

        public IncommeAdapter(Context context) {
            super(context);
        }

        public IncommeAdapter(Context context, List oList) {
            super(context, oList);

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
            LogUtil.LogD("getView:" + position);
            View view = LayoutInflater.from(mContext).inflate(R.layout.income_item, parent, false); // 实例化布局文件
            OrderInfo order = (OrderInfo) getItem(position);
            TextView tv_address_from = (TextView) view.findViewById(R.id.tv_address_from);
            TextView tv_address_to = (TextView) view.findViewById(R.id.tv_address_to);
            TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
            TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
            tv_address_from.setText(order.orderDetail.sendLocation.address);
            tv_address_to.setText(order.orderDetail.endLocation.address);
            // activetime is parsed with DateUtils.StringToDate and printed again with
            // dataToString, using the same selectors as the detail adapter.
            tv_time.setText(DateUtils.dataToString(DateUtils.StringToDate(order.activetime, 0), 4));
            tv_money.setText(String.format(getString(R.string.money), Integer.valueOf(order.freight)));
            return view;
        }
    }

    /**
     * The adapter that both setDate methods install. It binds CommonModel rows, so mList must hold
     * CommonModel items or the cast in getView fails.
     */
    class IncommeDetailAdapter extends MyAdapter {

        public IncommeDetailAdapter(Context context) {
            super(context);
        }

        public IncommeDetailAdapter(Context context, List oList) {
            super(context, oList);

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
            LogUtil.LogD("getView:" + position);
            // Every call inflates a new income_item row; convertView is not used.
            View view = LayoutInflater.from(mContext).inflate(R.layout.income_item, parent, false); // 实例化布局文件
            CommonModel order = (CommonModel) getItem(position);
            TextView tv_address_from = (TextView) view.findViewById(R.id.tv_address_from);
            TextView tv_address_to = (TextView) view.findViewById(R.id.tv_address_to);
            TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
            TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
            tv_address_from.setText(order.s.address);
            tv_address_to.setText(order.e.address);
            tv_time.setText(DateUtils.dataToString(DateUtils.StringToDate(order.activetime, 0), 4));
            // Unlike IncommeAdapter, the value goes to the money format as it is, with no numeric
            // parsing.
            tv_money.setText(String.format(getString(R.string.money), order.realPrice));
            return view;
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_jsjl, container, false);

    }

    @Override
    protected void loadPageData() {
        loadDate();
    }

    @Override
    protected FrameLayout getContentView() {
        // The element with id content must be a FrameLayout for this cast to hold.
        return (FrameLayout) contentView;
    }

    @Override
    protected void findView() {
        tv_notyfy = (TextView) findViewById(R.id.tv_notyfy);
        tv_month = (TextView) findViewById(R.id.tv_month);

        tv_detail = (TextView) findViewById(R.id.tv_detail);
        tv_money = (TextView) findViewById(R.id.tv_money);
        rl_top = findViewById(R.id.rl_top);
        tv_detail.setText("月");
        // Seeds the header with the current month; the month bar is then hidden in today mode, and
        // tv_notyfy is always hidden.
        currentMonth = DateUtils.getCurrentMonth();
        tv_month.setText(DateUtils.monthS[currentMonth]);
        listView = (ListView) findViewById(R.id.lv);

        contentView = (ViewGroup) findViewById(R.id.content);
        if (isToday) {
            rl_top.setVisibility(View.GONE);
        }

        tv_notyfy.setVisibility(View.GONE);
    }

    @Override
    protected void setOnClickListener() {
        // Only the month bar gets this listener, and onClick tells it apart by id.
        rl_top.setOnClickListener(this);
    }

    @Override
    protected View getDateView() {
        return listView;
    }

    @Override
    protected int mEmptyImage() {
        return R.drawable.account_no_data_img;
    }
}
