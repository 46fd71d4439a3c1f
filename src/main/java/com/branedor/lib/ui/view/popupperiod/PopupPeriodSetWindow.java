/*
 * Shows a full-screen dimmed popup for choosing a start day and an end day, with one DatePicker
 * shared by both ends. The isStartDatePick flag decides which Calendar the picker edits and which
 * date row is shown as selected, and initDatePicker must run after each change of the flag to
 * reload the picker. Date changes are written straight into the two Calendar objects. Confirm
 * checks them before passing their times to the listener.
 */
package com.branedor.lib.ui.view.popupperiod;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.branedor.lib.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间段设置窗口
 */
public class PopupPeriodSetWindow extends PopupWindow implements View.OnClickListener,DatePicker.OnDateChangedListener{

	/**
	 * 时间段选择监听器
	 */
	public interface OnPeriodSetListener {
		/**
		 * Called only after both checks pass, with the start's hour and minute set to zero.
		 */
		void onPeriodSet(Date start,Date end);
	}
	
	/**
	 * These can be the caller's own Calendar instances; picker changes and confirm change them in
	 * place.
	 */
	Calendar calStart;
	Calendar calEnd;
	Context context;
	
	/**
	 * True while the picker edits calStart, false while it edits calEnd.
	 */
	boolean isStartDatePick = true;
	
	DatePicker datePicker;
	DateItemLine layDateFrom;
	DateItemLine layDateTo;
	
	private OnPeriodSetListener onPeriodSetListener;
	
	public PopupPeriodSetWindow(Context context,Calendar calStart,Calendar calEnd) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.zxr_period_set_popup, null);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		// Translucent black backdrop over the whole screen; taps on it reach onClick through the
		// root view and dismiss the popup.
		ColorDrawable dw = new ColorDrawable(0xA0000000);
		setBackgroundDrawable(dw);
		
		view.setOnClickListener(this);
		view.findViewById(R.id.btnCancel).setOnClickListener(this);
		view.findViewById(R.id.btnConfirm).setOnClickListener(this);
		
		layDateFrom = new DateItemLine(view.findViewById(R.id.layDateFrom)).setHint("开始时间");
		layDateFrom.getRootView().setBackgroundResource(R.drawable.zxr_selector_period_from);
		layDateFrom.getRootView().setOnClickListener(this);
		
		layDateTo = new DateItemLine(view.findViewById(R.id.layDateTo)).setHint("结束时间");
		layDateTo.getRootView().setBackgroundResource(R.drawable.zxr_selector_period_to);
		layDateTo.getRootView().setOnClickListener(this);
		
		datePicker = (DatePicker) view.findViewById(R.id.datePicker);
		this.calStart = calStart;
		this.calEnd = calEnd;
		// A null argument falls back to the current moment, so a missing end defaults to now.
		if(calStart == null) this.calStart = Calendar.getInstance();
		if(calEnd == null) this.calEnd = Calendar.getInstance();
		this.context = context;
		
		layDateFrom.setDate(this.calStart.getTime());
		layDateTo.setDate(this.calEnd.getTime());
		
		initDatePicker();
	}
	
	public void setPeriodSetListener(OnPeriodSetListener listener){
		this.onPeriodSetListener = listener;
	}
	
	/**
	 * Sets which end is being edited before showing, so the picker opens on that calendar's day.
	 */
	public void showAsDropDown(View anchor,boolean isStartDatePick){
		this.isStartDatePick = isStartDatePick;
		initDatePicker();
		
		showAsDropDown(anchor);
	}
	
	public void initDatePicker(){
		Calendar cal = null;
		
		if(isStartDatePick){
			layDateFrom.getRootView().setSelected(true);
			layDateTo.getRootView().setSelected(false);
			cal = calStart;
		}else{
			layDateFrom.getRootView().setSelected(false);
			layDateTo.getRootView().setSelected(true);
			cal = calEnd;
		}
		
		// DatePicker months are zero-based like Calendar.MONTH, so the values pass through
		// unchanged; passing this makes every later pick reach onDateChanged.
		datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), this);
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.layDateFrom){
			isStartDatePick = true;
			initDatePicker();
		}else if(v.getId() == R.id.layDateTo){
			isStartDatePick = false;
			initDatePicker();
		}else if(v.getId() == R.id.btnConfirm){
			// A start after the end is rejected first, and the popup stays open so the user can
			// correct it.
			if(calStart.after(calEnd)){
				Toast.makeText(context, "开始时间不能晚于结束时间", Toast.LENGTH_SHORT).show();
			}else if(calEnd.after(Calendar.getInstance())){
				Toast.makeText(context, "结束时间不能晚于今天", Toast.LENGTH_SHORT).show();
			}else{
				// Without a listener, confirm leaves the popup open and changes nothing.
				if(onPeriodSetListener != null){
					dismiss();
					
					// Seconds and milliseconds keep their values.
					calStart.set(Calendar.HOUR_OF_DAY, 0);
					calStart.set(Calendar.MINUTE, 0);
					
					//回调
					onPeriodSetListener.onPeriodSet(calStart.getTime(), calEnd.getTime());
				}
			}
		}else{
			// Cancel and taps on the dimmed backdrop both land here and close the popup without a
			// callback.
			dismiss();
		}
	}
	
	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
		if(isStartDatePick){
			// Only the year, month and day change, and the time of day already in the calendar is
			// kept; for example, a start holding 14:30 is still 14:30 on the newly picked day.
			calStart.set(year, monthOfYear, dayOfMonth);
			layDateFrom.setDate(calStart.getTime());
		}else{
			calEnd.set(year, monthOfYear, dayOfMonth);
			layDateTo.setDate(calEnd.getTime());
		}
	}

	/**
	 * @param date 结束日期
	 */
	public void setEndDate(Date date) {
		// Updates the row label but not the picker, which shows the new day only after the next
		// initDatePicker call.
		calEnd.setTime(date);
		layDateTo.setDate(calEnd.getTime());
	}
	
	/**
	 * @param date 开始日期
	 */
	public void setStartDate(Date date){
		// Like setEndDate, this changes calStart in place and refreshes only the start row's
		// label.
		calStart.setTime(date);
		layDateFrom.setDate(calStart.getTime());
	}
}
