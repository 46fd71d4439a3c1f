package com.branedor.lib.util;

import android.widget.BaseAdapter;

import com.branedor.app.ZxrApp;
import com.branedor.lib.R;
import com.branedor.lib.ui.view.xlist.XListView;

import java.util.List;

/**
 * Merges one page of results into the list that backs an XListView, and sets load-more and the
 * empty background.
 */
public class ListViewUtil {
	/**
	 * 添加到集合
	 * 
	 * @param xListView
	 * @param adapter
	 * @param page
	 * @param datas
	 * @param resultDatas
	 * @param emptyBgId 空页面背景res Id
	 */
	@SuppressWarnings("unchecked")
	public static <T> void addItem(XListView xListView,BaseAdapter adapter,long page,List<T> datas,List<T> resultDatas,int emptyBgId){
		// A null result leaves the list, refresh state and background untouched.
		if (resultDatas != null) {

			xListView.stopRefresh();
			xListView.stopLoadMore();
			// Page 1 replaces the list. Any other page appends to it.
			if (page == 1) {
				datas.clear();
			}
			datas.addAll(resultDatas);

			adapter.notifyDataSetChanged();
			// 返回不足一页(30条)时不再加载更多
			if (resultDatas.size() < 30) {
				xListView.setPullLoadEnable(false);
			} else {
				xListView.setPullLoadEnable(true);
			}

			 if(datas.size() == 0){
				 xListView.setBackgroundResource(emptyBgId);
			}else{
				xListView.setBackgroundColor(ZxrApp.getInstance().getResources().getColor(R.color.transparent));
			}
		}
	}
	/**
	 * 添加到集合
	 * 
	 * @param xListView
	 * @param adapter
	 * @param page
	 * @param datas
	 * @param resultDatas
	 * @param totalNum
	 */
	@SuppressWarnings("unchecked")
	public static <T> void addItem(XListView xListView, BaseAdapter adapter,long page,List<T> datas,List<T> resultDatas,long totalNum){
		// Uses the default empty background.
		addItem(xListView, adapter, page, datas, resultDatas, totalNum, R.drawable.zxr_listbg_empty2);
	}

	/**
	 * 添加到集合
	 *
	 * @param xListView
	 * @param adapter
	 * @param page
	 * @param datas
	 * @param resultDatas
	 * @param totalNum
	 * @param emptyBgId 空页面背景res Id
	 */
	@SuppressWarnings("unchecked")
	public static <T> void addItem(XListView xListView, BaseAdapter adapter,long page,List<T> datas,List<T> resultDatas,long totalNum, int emptyBgId){
		if (resultDatas != null) {

			xListView.stopRefresh();
			xListView.stopLoadMore();
			if (page == 1) {
				datas.clear();
			}
			datas.addAll(resultDatas);

			adapter.notifyDataSetChanged();

			// Load-more stays on until the collected count reaches totalNum. 60 of 75 keeps it on,
			// 75 turns it off, and totalNum 0 always turns it off.
			if (datas.size() >= totalNum) {
				xListView.setPullLoadEnable(false);
			} else {
				xListView.setPullLoadEnable(true);
			}

			// Keyed on the whole list, not the page, so an empty later page keeps the transparent
			// background.
			if(datas.size() == 0){
				xListView.setBackgroundResource(emptyBgId);
			}else{
				xListView.setBackgroundColor(ZxrApp.getInstance().getResources().getColor(R.color.transparent));
			}
		}
	}

}
