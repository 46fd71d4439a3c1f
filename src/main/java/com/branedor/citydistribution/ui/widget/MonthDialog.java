/*
 * Shows a twelve-button month grid in a dialog so the user can pick a month of the current year no
 * later than the present one. The constructor reads the current month from Calendar and fills
 * monthState through notyData, and the inner adapter turns each state into a styled button. A
 * click updates selectIndex and restyles the clicked view directly, using currentSelectView to
 * find the one to reset. Callers read the pick with getIndexMonth and attach the two footer button
 * listeners through chainable setters, which hand the dialog to the listener so it can dismiss it.
 */
package com.branedor.citydistribution.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.branedor.citydistribution.R;

import java.util.Calendar;

public class MonthDialog extends Dialog{
	
	/**
	 * Zero-based index of the picked month, or -1 when none is picked; seeded from the constructor
	 * argument.
	 */
	int selectIndex = -1;
	Context mContext;
	GridView gv;
	String[] months;//月份文字
	int[] monthState;//月份状态
	MyAdapter myAdapter;
	Calendar calendar;
	DialogLeftBtListener dialogLeftBtListener;
	DialogRightBtListener dialogRightBtListener;
	
	TextView left_bt;
	TextView right_bt;
	
	/**
	 * Button currently drawn as selected, kept so the next click can restore its normal look; set
	 * by the adapter while rendering or by the click handler.
	 */
	TextView currentSelectView;
	
	public static final int MONTH_STATE_NORMAL = 1;
	public static final int MONTH_STATE_NO_ENBLE = 2;
	public static final int MONTH_STATE_SELECTOR = 3;
	
	public MonthDialog(Context context,int indexMonth) {
		super(context, R.style.MyDialogStyle);
		mContext = context;
		View contentView = LayoutInflater.from(context).inflate(R.layout.month_dialog, null);
		setContentView(contentView);
		left_bt = (TextView) contentView.findViewById(R.id.btn_dialog_left);
		right_bt = (TextView) contentView.findViewById(R.id.btn_dialog_right);
		
		months = new String[]{"01","02","03","04","05","06","07","08","09","10","11","12"};
		
		monthState = new int[months.length];
		
		calendar = Calendar.getInstance();
		// Calendar.MONTH is zero-based, matching the grid positions: in May it is 4, so positions
		// 0–4 ("01"–"05") stay clickable and 5–11 are disabled.
		int currentMonth = calendar.get(Calendar.MONTH);
		selectIndex = indexMonth;
		notyData(currentMonth);
		
		myAdapter = new MyAdapter();
		
		gv = (GridView) findViewById(R.id.gv);
		gv.setAdapter(myAdapter);
		
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Later months are ignored here as well as rendered disabled, so a pick can never
				// be after the current month.
				if(position<=currentMonth){
					selectIndex = position;
					// Only refreshes the state array; the adapter is not notified, so the visible
					// change comes from the restyling below.
					notyData(currentMonth);
					
					if(currentSelectView!=null){
						currentSelectView.setBackgroundResource(R.drawable.selector_month);
						currentSelectView.setTextColor(mContext.getResources().getColorStateList(R.color.selector_month_text));
					}
					
					currentSelectView = (TextView) view;
					currentSelectView.setBackgroundResource(R.drawable.month_select);
					currentSelectView.setTextColor(mContext.getResources().getColor(R.color.white));
				}
				
			}
		});
		
	}
	
	/**
	 * 获取选中了得月份
	 * @return
	 * -1表示没有选中任何月份
	 * 0-11表示选中某个月份
	 */
	public int getIndexMonth(){
		return selectIndex;
	}

	/**
	 * 
	 * @param currentMonth 当前月份
	 * 
	 */
	public void notyData(int currentMonth){
		
		// The disabled check comes first, so a selectIndex beyond currentMonth is never shown as
		// selected; with selectIndex -1 every earlier month stays normal.
		for (int j = 0; j < months.length; j++) {
			int state;
			if(j>currentMonth)state = MONTH_STATE_NO_ENBLE;
			else if(j==selectIndex)state = MONTH_STATE_SELECTOR;
			else {
				state = MONTH_STATE_NORMAL;
			}
			monthState[j] = state;
		} 
		
	}
	
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return months.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new button is inflated on every call without reusing convertView, and its look is
			// reset to normal before the state switch applies.
			TextView bt = (TextView) LayoutInflater.from(mContext).inflate(R.layout.month_bt, parent, false);
			bt.setText(months[position]);
			int state = monthState[position];
			bt.setBackgroundResource(R.drawable.selector_month);
			bt.setTextColor(mContext.getResources().getColorStateList(R.color.selector_month_text));
			switch (state) {
			case MONTH_STATE_NORMAL:
				break;
			case MONTH_STATE_NO_ENBLE:
				bt.setEnabled(false);
				break;
			case MONTH_STATE_SELECTOR:
				bt.setBackgroundResource(R.drawable.month_select);
				bt.setTextColor(mContext.getResources().getColor(R.color.white));
				currentSelectView = bt;
				break;
			default://默认为普通状态
				break;
			}
			
			
			return bt;
		}
		
	}
	
	/**
	 * Null is ignored and leaves any earlier click handler in place; the button does not dismiss
	 * the dialog itself, so the listener must do so with the dialog it receives.
	 */
	public MonthDialog setDialogLeftBtListener(final DialogLeftBtListener dialogLeftBtListener){
		if(dialogLeftBtListener!=null){
			this.dialogLeftBtListener = dialogLeftBtListener;
			left_bt.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialogLeftBtListener.onLeftBtOnClick(MonthDialog.this,v);
				}
			});
		}
		return this;
	}
	public MonthDialog setDialogRightBtListener(final DialogRightBtListener dialogRightBtListener){
		if(dialogRightBtListener!=null){
			this.dialogRightBtListener = dialogRightBtListener;
			right_bt.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialogRightBtListener.onRightBtOnClick(MonthDialog.this,v);
				}
			});
			
		}
		
		return this;
	}
	
	public static interface DialogLeftBtListener{
		public void onLeftBtOnClick(MonthDialog dialog,View v);
	}
	
	public static interface DialogRightBtListener{
		public void onRightBtOnClick(MonthDialog dialog,View v);
	}
	
	
}
