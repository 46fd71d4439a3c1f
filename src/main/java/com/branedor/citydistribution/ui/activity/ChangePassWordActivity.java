/*
 * Shows the change-password layout inside the shared title-bar activity frame, with no logic of
 * its own.
 */
package com.branedor.citydistribution.ui.activity;

import android.os.Bundle;

import com.branedor.citydistribution.R;
import com.branedor.citydistribution.framwork.activity.TitleBarActivity;

public class ChangePassWordActivity extends TitleBarActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
	}
}
