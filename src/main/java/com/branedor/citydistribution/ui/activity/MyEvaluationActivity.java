/*
 * Bare screen that inflates activity_my_evaluation beneath the inherited title bar and adds no
 * behavior or data loading of its own.
 */
package com.branedor.citydistribution.ui.activity;

import android.os.Bundle;

import com.branedor.citydistribution.R;
import com.branedor.citydistribution.framwork.activity.TitleBarActivity;

/**
 * 我的好评界面
 */
public class MyEvaluationActivity extends TitleBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_evaluation);
	}

}
