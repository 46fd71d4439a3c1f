/*
 * Shows a paged list of insurance purchases whose buy time falls within a date range, with the
 * range initially set from DateTimeHelper.getLastWeekDate of the current time up to now. Tapping
 * either date label opens a period popup, and a confirmed selection updates both labels and fields
 * and then reloads the list. DataAdapter.loadData reads the fragment's beginDate and endDate each
 * time it asks InsureService.queryBuyInsureList for a page, and each result retitles the fragment
 * with the total count. Tapping a row opens a detail fragment keyed by that row's truck loading
 * id.
 */
package com.branedor.app.insurance;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.branedor.app.ZxrApp;
import com.branedor.app.ZxrLibFragment;
import com.branedor.lib.R;
import com.branedor.lib.rpc.RpcInvokeOperation;
import com.branedor.lib.rpc.UIPageCallBack;
import com.branedor.lib.ui.adapter.BaseXListAdapter;
import com.branedor.lib.ui.view.CommonItem;
import com.branedor.lib.ui.view.popupperiod.PopupPeriodSetWindow;
import com.branedor.lib.ui.view.xlist.XListView;
import com.branedor.lib.util.DateTimeHelper;
import com.branedor.lib.util.UnitTransformUtil;
import com.branedor.xline.model.BuyInsureSearch;
import com.branedor.xline.model.InsureModel;
import com.branedor.xline.model.Paginator;
import com.branedor.xline.service.InsureService;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class InsuranceListFragment extends ZxrLibFragment implements AdapterView.OnItemClickListener {

	private XListView listView;
	private DataAdapter adapter;

	private TextView tvStartTime;
	private TextView tvEndTime;
	/**
	 * Range bounds in epoch milliseconds; loadData reads them on every page request, so they must
	 * be set before calling adapter.refresh().
	 */
	public Long beginDate;
	public Long endDate;
	private PopupPeriodSetWindow periodSetter;

	@Override
	public int getLayoutId() {
		return R.layout.insurance_list_act;
	}

	@Override
	public String getTitle() {
		// The count starts at 0 and is replaced by the server's total once the first page arrives.
		return getString(R.string.insurance_record, 0);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initList();

	}

	public void initList() {
		View view = getView();
		if (view != null) {
			listView = (XListView) findViewById(R.id.listView);
			tvStartTime = (TextView) findViewById(R.id.tvStartTime);
			tvEndTime = (TextView) findViewById(R.id.tvEndTime);
		}
		beginDate = DateTimeHelper.getLastWeekDate(new Date().getTime()).getTime();
		// The end of the default range is the moment the list is first built.
		endDate = new Date().getTime();
		initDateView();
		setRpcTaskMode(1);
		listView.setOnItemClickListener(this);
		adapter = new DataAdapter(getContext());
		adapter.bindToXListView(listView);
		// load data
		adapter.refresh();

	}

	private void initDateView() {
		Calendar start = Calendar.getInstance();
		start.setTime(new Date(beginDate));
		Calendar end = Calendar.getInstance();
		end.setTime(new Date(endDate));
		tvStartTime.setText(DateTimeHelper.getYMD(new Date(beginDate)));
		tvStartTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Both labels share one popup; the boolean is true for the start label and false
				// for the end label.
				periodSetter.showAsDropDown(arg0, true);
			}
		});
		tvEndTime.setText(DateTimeHelper.getYMD(new Date(endDate)));
		tvEndTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				periodSetter.showAsDropDown(arg0, false);
			}
		});
		// The popup is created after the click listeners are attached, which is fine because they
		// only dereference periodSetter when clicked.
		periodSetter = new PopupPeriodSetWindow(getContext(), start, end);
		periodSetter.setPeriodSetListener(new PopupPeriodSetWindow.OnPeriodSetListener() {

			@Override
			public void onPeriodSet(Date from, Date to) {
				beginDate = from.getTime();
				tvStartTime.setText(DateTimeHelper.getYMD(from));
				endDate = to.getTime();
				tvEndTime.setText(DateTimeHelper.getYMD(to));

				periodSetter.dismiss();
				// Refreshing after the fields change makes the next page requests use the new
				// range.
				adapter.refresh();
			}
		});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Click positions count the list's header rows, so the header count is subtracted to get
		// the data index; with one header, position 1 maps to item 0.
		InsureModel ori = adapter.getItem(position - listView.getHeaderViewsCount());
		if (ori != null) {
			InsuranceDetailFragment fragment = new InsuranceDetailFragment();
			Bundle bundle = new Bundle();
			bundle.putLong("truckLoadingId", ori.getTruckLoadingId());
			fragment.setArguments(bundle);
			showFragment("insuranceDetail", fragment);

		}
	}

	private class DataAdapter extends BaseXListAdapter<InsureModel> {

		public DataAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh bean is filled for every row, and CommonItem.getView is given convertView so
			// it can bind the bean into a recycled view.
			CommonItem.CommonItemBean bean = new CommonItem.CommonItemBean();
			bean.setTopLeft("保单号：" + data.get(position).getPolicyNoLong());
			bean.setButtomRight(DateTimeHelper.getShortTime((data.get(position).getActionDate())));
			bean.setMiddleLeft("保额：" + UnitTransformUtil.cent2Wan(data.get(position).getInsuredAmount()) + "万元");
			bean.setButtomLeft("保费：" + UnitTransformUtil.cent2unit(data.get(position).getPremium()) + "元");

			CommonItem commonItem = new CommonItem(mContext);
			View view = commonItem.getView(convertView, bean);
			return view;
		}

		@Override
		public void loadData(final int page, final int size) {
			BuyInsureSearch buyInsurSearch = new BuyInsureSearch();
			buyInsurSearch.setStartBuyTime(new Date(beginDate));
			buyInsurSearch.setEndBuyTime(new Date(endDate));
			// The progress indicator is enabled only for page 1, so later pages load without it;
			// page and size are widened to long for the service call.
			getRpcTaskManager().enableProgress(page == 1).addOperation(new RpcInvokeOperation<Paginator<InsureModel>>().setService(InsureService.class)
					.setMethod("queryBuyInsureList").setParams(ZxrApp.getInstance().getUserId_2(), buyInsurSearch, (long) page, (long) size).setCallback(new UIPageCallBack<InsureModel>() {

						@Override
						public void onPageResult(long totalresults, List<InsureModel> result) {
							// Each page result carries the total count, which is shown in the
							// title before the rows are appended.
							setTitle(getString(R.string.insurance_record, totalresults));
							addData(result, totalresults);
						}

						@Override
						public void onTaskStopped() {
							// Ends the list's refresh indicator when the RPC task stops.
							stopRefreshing();
						}
					})).execute();
		}

	}

}
