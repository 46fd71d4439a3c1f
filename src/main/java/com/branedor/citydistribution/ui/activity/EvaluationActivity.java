/*
 * Screen with two list items whose clicks are both routed to onClick, which returns without acting
 * for any view id. getLoadAction returns 0 and getLoadText returns null, so the base class
 * receives no loading text from this screen.
 */
package com.branedor.citydistribution.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.branedor.citydistribution.R;
import com.branedor.citydistribution.framwork.activity.AbsDialogLoadActivity;
import com.branedor.citydistribution.ui.widget.CommonListItemView;

public class EvaluationActivity extends AbsDialogLoadActivity {
	CommonListItemView cliv_stayevaluation;
	CommonListItemView cliv_myevaluation;

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_evaluation);
	}

	@Override
	protected void findView(Bundle savedInstanceState) {
		cliv_myevaluation = (CommonListItemView) findViewById(R.id.cliv_myevaluation);
		cliv_stayevaluation = (CommonListItemView) findViewById(R.id.cliv_stayevaluation);

	}

	@Override
	protected void setListener(Bundle savedInstanceState) {
		cliv_stayevaluation.setOnClickListener(this);
		cliv_myevaluation.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			return;
		}
	}

	@Override
	protected int getLoadAction() {
		return 0;
	}

	@Override
	protected String getLoadText() {
		return null;
	}
}
