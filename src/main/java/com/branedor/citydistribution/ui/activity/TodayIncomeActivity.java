/*
 * Shows today's income total and order count, initially formatted with "0", above an
 * IncomeFragment set to today's mode. notiFyView reformats both labels with new values.
 */
package com.branedor.citydistribution.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.branedor.citydistribution.R;
import com.branedor.citydistribution.framwork.activity.TitleBarActivity;
import com.branedor.citydistribution.ui.fragment.IncomeFragment;

public class TodayIncomeActivity extends TitleBarActivity{
	
	TextView tv_money;
	TextView tv_size;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.avtivity_today_income);
		tv_money=(TextView) findViewById(R.id.tv_money);
		tv_size=(TextView) findViewById(R.id.tv_size);
		tv_money.setText(String.format(getString(R.string.money),"0"));
		tv_size.setText(String.format(getString(R.string.order_num2),"0"));
		IncomeFragment fragment=new IncomeFragment();
		fragment.setIsToday(true);
		// The layout must contain an R.id.content container for this fragment.
		getSupportFragmentManager().beginTransaction().replace(R.id.content,fragment).commit();
	}
	
	/**
	 * Uses the same format resources as the placeholders; both values are passed in as
	 * already-formatted strings.
	 */
	public void notiFyView(String totalMoney,String size){
		tv_money.setText(String.format(getString(R.string.money),totalMoney));
		tv_size.setText(String.format(getString(R.string.order_num2),size));
	}

}
