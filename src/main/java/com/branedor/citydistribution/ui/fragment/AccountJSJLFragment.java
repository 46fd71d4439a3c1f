/*
 * Shows one month of account records in a list, under a header row that opens a month picker.
 * Loading starts in onStart, and again whenever the picker changes the month. loadPageData turns
 * currentMonth into a date range through DateUtils. loadDate then requests the first page of up to
 * 100 records, hands a non-empty result to the adapter, and calls showView(1) otherwise. findView
 * must run before any load, because it creates the adapter, sets currentMonth to the current month
 * and fills the header that the picker later updates.
 */
package com.branedor.citydistribution.ui.fragment;

import android.content.Context;
import android.graphics.Color;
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
import com.branedor.citydistribution.ui.adapter.MyAdapter;
import com.branedor.citydistribution.ui.widget.MonthDialog;
import com.branedor.lib.network.citydistribution.CityDistributionApi;
import com.branedor.lib.network.citydistribution.IApiListener;
import com.branedor.lib.network.citydistribution.ResponseResult;
import com.branedor.lib.network.model.AccountRecord;
import com.branedor.lib.network.model.Paginator;
import com.branedor.lib.util.UnitTransformUtil;

import java.util.Date;
import java.util.List;

public class AccountJSJLFragment extends AbsFragment implements View.OnClickListener {
    TextView tv_month;
    TextView tv_detail;
    TextView tv_money;
    View rl_top;
    ListView listView;
    MyAdapter myAdapter;
    ViewGroup contentView;
    /**
     * Index into DateUtils.monthS, also passed to MonthDialog and to the DateUtils range helpers.
     * Only findView and the picker's confirm button change it.
     */
    int currentMonth;

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment becomes visible, so returning to it fetches the records for
        // currentMonth again.
        loadPageData();
    }

    public void onRefresh() {
        loadPageData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_top:
                // The dialog opens on the month already shown.
                MonthDialog monthDia = new MonthDialog(getActivity(), currentMonth);
                monthDia.setDialogLeftBtListener(new MonthDialog.DialogLeftBtListener() {
                    @Override
                    public void onLeftBtOnClick(MonthDialog dialog, View v) {
                        dialog.dismiss();
                    }
                });
                monthDia.setDialogRightBtListener(new MonthDialog.DialogRightBtListener() {
                    @Override
                    public void onRightBtOnClick(MonthDialog dialog, View v) {
                        dialog.dismiss();
                        // The list reloads only when the confirmed month differs, so confirming
                        // the same month sends no request and keeps the header as it is.
                        if (currentMonth != dialog.getIndexMonth()) {
                            currentMonth = dialog.getIndexMonth();
                            tv_month.setText(DateUtils.monthS[currentMonth]);
                            tv_detail.setText("月");
                            // The header amount is blanked before the reload for the new month.
                            tv_money.setText("");
                            onRefresh();
                        }

                    }
                });
                monthDia.show();
                break;

            default:
                break;
        }
    }

    /**
     * Turns each AccountRecord into a row with the record's description, its signed amount and its
     * formatted creation time.
     */
    class JsjlAdapter extends MyAdapter {

        public JsjlAdapter(Context context) {
            super(context);
        }

        public JsjlAdapter(Context context, List list) {
            super(context, list);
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
            AccountRecord accountJSJL = (AccountRecord) getItem(position);
            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.accout_jsjl_item, parent, false);
            TextView tv_jsjl_title = (TextView) view.findViewById(R.id.tv_title);
            TextView tv_jsjl_money = (TextView) view.findViewById(R.id.tv_money);
            TextView tv_jsjl_time = (TextView) view.findViewById(R.id.tv_time);
            tv_jsjl_title.setText(accountJSJL.description);
            // The sign character picks the colour: '+' uses red2, '-' uses green, and any other
            // character keeps the layout's own colour. The same character is printed before the
            // amount through the money2 format.
            char math = accountJSJL.getMathChar();
            if (math == '+') {
                tv_jsjl_money.setTextColor(getResources().getColor(R.color.red2));

            } else if (math == '-') {
                tv_jsjl_money.setTextColor(Color.GREEN);
            }
            tv_jsjl_money.setText(String.format(getString(R.string.money2), math,
                    UnitTransformUtil.cent2unit(accountJSJL.amount)));
            tv_jsjl_time.setText(DateUtils.dataToString(accountJSJL.createTime, 4));
            return view;
        }
    }

    /**
     * Requests one page of account history between beginTime and endTime. Only the success path is
     * overridden, and it returns true after either branch.
     */
    public void loadDate(Date beginTime, Date endTime, int pageSize, int currentPage) {
        CityDistributionApi.getAccountHis2(getTaskManager(),
                ((ZxrApp) getActivity().getApplication()),
                beginTime, endTime, pageSize, currentPage, new IApiListener.WapperApiListenerFragment(this, this) {
                    @Override
                    protected boolean onHandleSucessFragment(ResponseResult arg0) {
                        Paginator<AccountRecord> pageIndicator = (Paginator) arg0.getData();
                        // A null or empty records list shows view state 1 and does not clear the
                        // adapter, so rows from an earlier month stay in it.
                        if (pageIndicator.records != null && pageIndicator.records.size() > 0) {
                            List<AccountRecord> list = pageIndicator.records;
                            myAdapter.setData(list);
                        } else {
                            showView(1);
                        }
                        return true;
                    }
                });
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_jsjl, container, false);
        return view;
    }

    @Override
    protected void loadPageData() {
        // Only page 1, with a page size of 100, is requested; no further pages are loaded here.
        loadDate(DateUtils.getFristMonth(currentMonth), DateUtils.getLashMonth(currentMonth), 100,
                1);
    }

    @Override
    protected FrameLayout getContentView() {
        return (FrameLayout) contentView;
    }

    @Override
    protected View getDateView() {

        return listView;
    }

    @Override
    protected void findView() {
        tv_month = (TextView) findViewById(R.id.tv_month);
        tv_detail = (TextView) findViewById(R.id.tv_detail);
        tv_money = (TextView) findViewById(R.id.tv_money);
        rl_top = findViewById(R.id.rl_top);
        tv_detail.setText("月");
        currentMonth = DateUtils.getCurrentMonth();
        tv_month.setText(DateUtils.monthS[currentMonth]);
        listView = (ListView) findViewById(R.id.lv);
        myAdapter = new JsjlAdapter(getActivity());
        listView.setAdapter(myAdapter);
        // contentView is what getContentView returns, and listView is what getDateView returns.
        contentView = (ViewGroup) findViewById(R.id.content);
    }

    @Override
    protected void setOnClickListener() {
        rl_top.setOnClickListener(this);
    }

    @Override
    protected int mEmptyImage() {
        return R.drawable.account_no_data_img;
    }

}
