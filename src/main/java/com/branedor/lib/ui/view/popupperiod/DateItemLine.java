/*
 * Wraps one inflated date line and holds its hint and date text views. setHint returns the line so
 * calls can be chained, and setDate writes the date as formatted by DateTimeHelper.getYMD.
 */
package com.branedor.lib.ui.view.popupperiod;

import android.view.View;
import android.widget.TextView;

import com.branedor.lib.R;
import com.branedor.lib.ui.view.ViewGroupProxy;
import com.branedor.lib.util.DateTimeHelper;

import java.util.Date;

/**
 * One line of the period popup: a hint ("开始时间"/"结束时间") and the date it holds.
 */
public class DateItemLine extends ViewGroupProxy {

	private final TextView tvHint;
	private final TextView tvDate;

	public DateItemLine(View rootView) {
		super(rootView);
		tvHint = (TextView) findViewById(R.id.tvHint);
		tvDate = (TextView) findViewById(R.id.tvDate);
	}

	public DateItemLine setHint(String hint) {
		tvHint.setText(hint);
		return this;
	}

	public void setDate(Date date) {
		tvDate.setText(DateTimeHelper.getYMD(date));
	}
}
