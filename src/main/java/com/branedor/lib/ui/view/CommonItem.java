package com.branedor.lib.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.branedor.lib.R;

/**
 * A list row of layout common_listview_item: a bold top line, a middle line and a bottom line with
 * a left and a right part.
 */
public class CommonItem {

	private final Context context;

	public CommonItem(Context context) {
		this.context = context;
	}

	/** Reuses convertView when it is a row of this kind. */
	public View getView(View convertView, CommonItemBean bean) {
		View view = convertView;
		if (view == null || view.findViewById(R.id.tvTopLeft) == null) {
			view = View.inflate(context, R.layout.common_listview_item, null);
		}
		((TextView) view.findViewById(R.id.tvTopLeft)).setText(bean.topLeft);
		((TextView) view.findViewById(R.id.tvMiddleLeft)).setText(bean.middleLeft);
		((TextView) view.findViewById(R.id.tvButtomLeft)).setText(bean.buttomLeft);
		((TextView) view.findViewById(R.id.tvButtomRight)).setText(bean.buttomRight);
		return view;
	}

	public static class CommonItemBean {
		private String topLeft;
		private String middleLeft;
		private String buttomLeft;
		private String buttomRight;

		public void setTopLeft(String topLeft) {
			this.topLeft = topLeft;
		}

		public void setMiddleLeft(String middleLeft) {
			this.middleLeft = middleLeft;
		}

		public void setButtomLeft(String buttomLeft) {
			this.buttomLeft = buttomLeft;
		}

		public void setButtomRight(String buttomRight) {
			this.buttomRight = buttomRight;
		}
	}
}
