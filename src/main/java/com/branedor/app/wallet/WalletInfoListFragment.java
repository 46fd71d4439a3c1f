/*
 * Lists the user's account history in pages of 30 from AccountService.queryHistory, with
 * pull-to-refresh and load-more through XListView. onRefresh resets page to 1, and onLoadMore asks
 * for loadedPage + 1. Each successful response records its page in loadedPage, then passes the
 * shared datas list, the new records and the total count to ListViewUtil.addItem. DataAdapter
 * renders datas as rows showing the type name, the amount coloured by its sign, the date and the
 * description.
 */
package com.branedor.app.wallet;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branedor.app.ZxrApp;
import com.branedor.app.ZxrLibFragment;
import com.branedor.lib.R;
import com.branedor.lib.rpc.RpcInvokeOperation;
import com.branedor.lib.rpc.UICallBack;
import com.branedor.lib.ui.view.xlist.XListView;
import com.branedor.lib.util.DateTimeHelper;
import com.branedor.lib.util.ListViewUtil;
import com.branedor.lib.util.LongUtil;
import com.branedor.lib.util.StrUtil;
import com.branedor.lib.util.UnitTransformUtil;
import com.branedor.xline.model.AccountHistory;
import com.branedor.xline.model.Paginator;
import com.branedor.xline.service.AccountService;

import java.util.ArrayList;
import java.util.List;

public class WalletInfoListFragment extends ZxrLibFragment implements XListView.IXListViewListener {

	private XListView xListView;
	/**
	 * This list is static, so every instance of this fragment and its adapter work on the same
	 * list, and the list lives as long as the class.
	 */
	private static List<AccountHistory> datas = new ArrayList<AccountHistory>();
	private DataAdapter dataAdapter;

	/**
	 * page is the page the next request asks for; loadedPage is the last page that came back
	 * successfully, so a failed load-more leaves it unchanged.
	 */
	private int page;
	private int loadedPage;
	private ArrayList<AccountHistory> tempDatas;

	@Override
	public int getLayoutId() {
		return R.layout.wallet_info_list_activity;
	}

	@Override
	public String getTitle() {
		return getString(R.string.account_detail);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initUI();
		// The first load goes through onRefresh, so it always starts at page 1.
		onRefresh();
	}

	private void initUI() {
		View view = getView();
		if (view != null) {
			xListView = (XListView) view.findViewById(R.id.listView);
			dataAdapter = new DataAdapter(getActivity(), datas);
			xListView.setAdapter(dataAdapter);
			xListView.setXListViewListener(this);
		}
	}

	private void loadData() {
		// The page is captured per request, so loadedPage records the page this response answers
		// even if page changes before the callback runs.
		final int requestPage = page;
		getRpcTaskManager().enableErrToast(true).enableProgress(true)
				.addOperation(new RpcInvokeOperation<Paginator<AccountHistory>>()
						.setService(AccountService.class).setMethod("queryHistory").setParams(getUserId(), page, 30L)
						.setCallback(new UICallBack<Paginator<AccountHistory>>() {

							@Override
							public void onTaskSucceed(Paginator<AccountHistory> result) {
								// Worked case: refresh loads page 1, so loadedPage is 1; load-more
								// then asks for page 2, and if that call fails loadedPage stays 1,
								// so the next load-more asks for page 2 again.
								loadedPage = requestPage;
								tempDatas = new ArrayList<AccountHistory>();
								// A null result gives an empty record list and a total count of 0.
								if (result != null)
									tempDatas.addAll(result.getRecords());
								ListViewUtil.addItem(xListView, dataAdapter, page, datas, tempDatas,
										result != null ? result.getTotalCount().longValue() : 0L);
							}
						}))
				.execute();
	}

	@Override
	public void onRefresh() {
		page = 1;
		loadData();
	}

	@Override
	public void onLoadMore() {
		// page is set before the request is made, so the request asks for the page after the last one loaded.
		page = loadedPage + 1;
		loadData();
	}

	private final class DataAdapter extends BaseAdapter {
		private Context context;
		private List<AccountHistory> datas;

		public DataAdapter(Context context, List<AccountHistory> datas) {
			this.context = context;
			this.datas = datas;
		}

		@Override
		public int getCount() {
			return datas != null ? datas.size() : 0;
		}

		@Override
		public AccountHistory getItem(int position) {
			return datas != null ? datas.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			// Rows have no stable id, so the position serves as one.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.wallet_info_list_item, null);

				holder.tvTopLeft = (TextView) convertView.findViewById(R.id.tvTopLeft);
				holder.tvTopRight = (TextView) convertView.findViewById(R.id.tvTopRight);
				holder.tvButtomLeft = (TextView) convertView.findViewById(R.id.tvButtomLeft);
				holder.tvButtomRight = (TextView) convertView.findViewById(R.id.tvButtomRight);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Reads from the adapter's own list reference, which is the same static datas list
			// passed in by initUI.
			AccountHistory ah = datas.get(position);

			holder.tvTopLeft.setText(StrUtil.null2Str(ah.getConsumeType().getChineseName()));
			holder.tvTopLeft.getPaint().setFakeBoldText(true);

			holder.tvTopRight.setText(UnitTransformUtil.cent2unitNoSubZeroAndDot(ah.getAmount(), 2) + "元");
			holder.tvTopRight.getPaint().setFakeBoldText(true);

			
			// A null amount counts as 0 and is shown green; only strictly negative amounts turn
			// red.
			if (LongUtil.zeroIfNull(ah.getAmount()) < 0L) {
				holder.tvTopRight.setTextColor(ZxrApp.getInstance().getResources().getColor(R.color.red));
			} else {
				holder.tvTopRight.setTextColor(ZxrApp.getInstance().getResources().getColor(R.color.green));
			}

			holder.tvButtomLeft.setText(DateTimeHelper.getYMDHM(ah.getConsumeDate()));
			holder.tvButtomRight.setText(StrUtil.null2Str(ah.getDescription()));

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});

			return convertView;
		}

		private final class ViewHolder {

			public TextView tvTopLeft, tvTopRight, tvButtomLeft, tvButtomRight;

		}
	}
}
