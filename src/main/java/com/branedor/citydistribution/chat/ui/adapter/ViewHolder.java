/*
 * Lets a row's children be fetched repeatedly without repeating findViewById.
 */
package com.branedor.citydistribution.chat.ui.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表行的控件缓存：第一次按 id 查找后存在行视图的 tag 里，以后直接取出。
 */
public class ViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View convertView, int id) {
		// The row's tag must be empty or already this cache; any other tag object makes this cast
		// fail.
		SparseArray<View> viewHolder = (SparseArray<View>) convertView.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			convertView.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = convertView.findViewById(id);
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}
}
