/*
 * Generic message dialog with an optional title, optional content text and either a left/right
 * button pair or a single button. The layout is inflated and its views are looked up in the
 * constructor but attached only in onCreate, so the setters can be called before the dialog is
 * shown. Title, content and their dividers start hidden, and each setter reveals its own part. All
 * three buttons route to this class's onClick, which forwards the pair to a
 * DialogButtonOnClickListener and lets the single button dismiss the dialog.
 */
package com.branedor.citydistribution.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.branedor.citydistribution.R;

public class MyDialog extends Dialog implements View.OnClickListener{
	View view;
	TextView tv_title;
	TextView tv_content;
	

	Button bt_left,bt_right,dialog_bt3;//左边的按钮，右侧的按钮
	View ll_bt;
	DialogButtonOnClickListener onClickListener;
	
	View devider1,devider2;
	
	
	public MyDialog(Context context) {
		this(context, R.style.MyDialog);
	}
	
	public MyDialog(Context context,int theme) {
		super(context, theme);
		view = View.inflate(context, R.layout.dialog_layout, null);
		tv_title = (TextView) view.findViewById(R.id.dialog_tv_title);
		tv_content = (TextView) view.findViewById(R.id.dialog_tv_content);
		
		bt_left = (Button) view.findViewById(R.id.dialog_bt1);
		bt_right = (Button) view.findViewById(R.id.dialog_bt2);
		ll_bt =  view.findViewById(R.id.ll_bt);
		
		dialog_bt3 = (Button) view.findViewById(R.id.dialog_bt3);
		
		devider1 = view.findViewById(R.id.dialog_devider1);
		devider2 = view.findViewById(R.id.dialog_devider2);
		
		//先隐藏
		tv_title.setVisibility(View.GONE);
		devider1.setVisibility(View.GONE);
		devider2.setVisibility(View.GONE);
		tv_content.setVisibility(View.GONE);
		
		bt_left.setOnClickListener(this);
		bt_right.setOnClickListener(this);
		dialog_bt3.setOnClickListener(this);
	}
	
	private MyDialog(Context context, boolean flag,
			DialogInterface.OnCancelListener listener) {
		super(context, flag, listener);
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(view);
		
	}
	
	/**
	 * 只有一个按钮，不设置左右按钮，设置特有的按钮
	 */
	public void setSingleBt(String text){
		dialog_bt3.setText(text);
		dialog_bt3.setVisibility(View.VISIBLE);
		// Hides the whole two-button row, so the left/right texts and the listener no longer
		// affect what the user can press.
		ll_bt.setVisibility(View.GONE);
	}
	
	/**
	 * 设置标题，没有默认是没有标题栏得
	 * @param title
	 */
	public void setMyTitle(String title){
		devider1.setVisibility(View.VISIBLE);
		tv_title.setVisibility(View.VISIBLE);
		tv_title.setText(title);
	}
	
	/**
	 * 设置左侧按钮的显示文字
	 * @param text
	 */
	public void setMyLeftBtText(String text){
		bt_left.setText(text);
	}
	
	/**
	 * 设置右侧按钮的显示文字
	 * @param text
	 */
	public void setMyRightBtText(String text){
		bt_right.setText(text);
	}
	
	/**
	 * 设置并显示内容文字
	 * @param content
	 */
	public void setMyContent(String content){
		devider2.setVisibility(View.VISIBLE);
		tv_content.setVisibility(View.VISIBLE);
		tv_content.setText(content);
	}
	
	@Override
	public void onClick(View v) {
		
		// Without a listener only the single button reacts, by dismissing.
		if(onClickListener!=null || v.getId()==R.id.dialog_bt3){
			
			// With a listener set, the left and right buttons only notify it and leave dismissing
			// to the listener; the single button always just dismisses.
			switch (v.getId()) {
			case R.id.dialog_bt1:

				onClickListener.leftBtOnClick();
				break;
			case R.id.dialog_bt2:
				
				onClickListener.rightBtOnClick();
				
				break;
			case R.id.dialog_bt3://单击dismiss
				
				dismiss();
				
				break;
			default:
				break;
			}
			
		}
		
	}
	
	
	@Override
	public void dismiss() {
		super.dismiss();
	}
	
	/**
	 * Replaces any earlier listener; passing null makes the pair of buttons do nothing again.
	 */
	public void setMyBtOnClick(DialogButtonOnClickListener onClickListener){
		this.onClickListener = onClickListener;
	}
	
	public static interface DialogButtonOnClickListener{
		public void leftBtOnClick();
		public void rightBtOnClick();
	}
	
}
