package com.branedor.lib.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.branedor.lib.ui.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged adapter for an XListView: refresh() and pull-down ask loadData for page 1, load-more for
 * the page after the last one added; addData puts a page in (page 1 replaces the rows) and keeps
 * load-more on while fewer rows than the total are shown.
 */
public abstract class BaseXListAdapter<T> extends BaseAdapter {

	public static final int PAGE_SIZE = 20;

	protected List<T> data = new ArrayList<T>();
	protected Context mContext;
	private XListView listView;
	private int pageNo = 0;
	private int loadingPage = 1;

	public BaseXListAdapter(Context context) {
		this.mContext = context;
	}

	public LayoutInflater getInflater() {
		return LayoutInflater.from(mContext);
	}

	public abstract void loadData(int pageNo, int pageSize);

	public void bindToXListView(XListView xListView) {
		this.listView = xListView;
		xListView.setAdapter(this);
		xListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				refresh();
			}

			@Override
			public void onLoadMore() {
				loadingPage = pageNo + 1;
				loadData(loadingPage, PAGE_SIZE);
			}
		});
	}

	public void refresh() {
		loadingPage = 1;
		loadData(1, PAGE_SIZE);
	}

	public void addData(List<T> result, long total) {
		if (loadingPage == 1) {
			data.clear();
		}
		if (result != null) {
			data.addAll(result);
		}
		pageNo = loadingPage;
		notifyDataSetChanged();
		if (listView != null) {
			listView.setPullLoadEnable(data.size() < total);
		}
	}

	public void stopRefreshing() {
		if (listView != null) {
			listView.stopRefresh();
			listView.stopLoadMore();
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public T getItem(int position) {
		return position >= 0 && position < data.size() ? data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
