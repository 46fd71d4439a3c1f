/*
 * Shows the user agreement layout under the shared title bar, with no logic of its own.
 */
package com.branedor.citydistribution.ui.activity;

import android.os.Bundle;

import com.branedor.citydistribution.R;
import com.branedor.citydistribution.framwork.activity.TitleBarActivity;

public class UserAgreementActivity extends TitleBarActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_agreement);
	}
}
