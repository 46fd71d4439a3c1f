/*
 * Confirm/cancel dialog that wraps a content view supplied by the caller under a title. The
 * constructor sets the layout first; initViews then looks up its views and adds the content view
 * into the frame, and initEvents wires both text buttons to onClick. The main panel is resized
 * each time the window gains or loses focus. Each button notifies an OnSelectTargetListener and
 * then dismisses the dialog.
 */
package com.branedor.citydistribution.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branedor.citydistribution.R;
import com.branedor.citydistribution.common.Constants;

public class NormalDialog extends Dialog implements View.OnClickListener {

	private FrameLayout mFrameContent;
	private LinearLayout mLinearDialog;
	private TextView mTxtTitle
					,mTxtConfirm
					,mTxtCancel;
	
	private String title;
	private View contentView;
	private OnSelectTargetListener onSelectTargetListener;
	private Activity activity;
	
	public NormalDialog(Context context,
						Activity activity,
						View contentView,
						String title) {
		super(context,R.style.NormalDialog);
		this.title = title;
		this.contentView = contentView;
		this.activity = activity;
		// Must come before initViews, because findViewById searches the content set here.
		setContentView(R.layout.normal_dialog);
		initViews();
		initEvents();
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}
	
	public void setOnSelectTargetListener(OnSelectTargetListener onSelectTargetListener) {
		this.onSelectTargetListener = onSelectTargetListener;
	}

	private void initViews() {
		mLinearDialog = (LinearLayout) findViewById(R.id.linear_main_dialog);
		mFrameContent = (FrameLayout) findViewById(R.id.frame_content);
		mTxtTitle = (TextView) findViewById(R.id.txt_title);
		mTxtConfirm = (TextView) findViewById(R.id.txt_confirm);
		mTxtCancel = (TextView) findViewById(R.id.txt_cancel);
		mTxtTitle.setText(title);
		// The content view is added as given; Android refuses to add a view that already has a
		// parent.
		mFrameContent.addView(contentView);
	}
	
	private void initEvents() {
		mTxtConfirm.setOnClickListener(this);
		mTxtCancel.setOnClickListener(this);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// 初始化Dialog大小
		DisplayMetrics dm = new DisplayMetrics();
		
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Width is two thirds and height one third of the screen size held in Constants: a
		// 1080×1920 screen gives a 720×640 panel.
		FrameLayout.LayoutParams layoutParams =new FrameLayout.LayoutParams(
				Constants.screenWidth * 2/3, 
				Constants.screenHeight/3);
		mLinearDialog.setLayoutParams(layoutParams);
	}
	
	@Override
	public void onClick(View view) {
		// The listener is called without a null check, so one should be set before the dialog can
		// be clicked; dismissal follows the callback.
		switch (view.getId()) {
		case R.id.txt_confirm:
			// 选中了确定按钮
			onSelectTargetListener.positiveSelect();
			dismiss();
			break;
		case R.id.txt_cancel:
			// 选中了取消按钮
			onSelectTargetListener.nagtiveSelect();
			dismiss();
			break;
		default:
			break;
		}
	}

	public interface OnSelectTargetListener {
		void positiveSelect();

		void nagtiveSelect();
	}
	
}
