/*
 * Shows the activity_payment_detail layout inside the TitleBarActivity frame and adds no data
 * loading or click handling of its own.
 */
package com.branedor.citydistribution.ui.activity;

import android.os.Bundle;

import com.branedor.citydistribution.R;
import com.branedor.citydistribution.framwork.activity.TitleBarActivity;

public class PaymentDetailActivity extends TitleBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_detail);
	}

}
