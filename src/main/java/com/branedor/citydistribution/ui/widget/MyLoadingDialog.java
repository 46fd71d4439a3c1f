/*
 * Modal loading indicator that shows a MyWxProgress spinner with a short message, which starts as
 * a fixed wait text. The view is inflated in the constructor and attached in onCreate. show starts
 * the spinner's animation and dismiss or cancel stop it, and both setTitle overloads are
 * redirected to the spinner's text instead of a window title.
 */
package com.branedor.citydistribution.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.branedor.citydistribution.R;

public class MyLoadingDialog extends Dialog {
	View view;
	MyWxProgress myWxProgress;
	
	public MyLoadingDialog(Context context) {
		this(context,R.style.MyDialog);
	}
	
	public MyLoadingDialog(Context context,int theme) {
		super(context, theme);
		view = View.inflate(context, R.layout.process_xml, null);
		myWxProgress = (MyWxProgress) view.findViewById(R.id.pg);
		myWxProgress.setText("请稍等");
	}
	
	public void setLoadText(String text){
		myWxProgress.setText(text);
	}
	
	@Override
	public void setTitle(CharSequence title) {
		myWxProgress.setText(title);
	}
	
	@Override
	public void setTitle(int titleId) {
		myWxProgress.setText(titleId);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(view);
		
	}
	
	@Override
	public void show() {
		super.show();
		myWxProgress.start();
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		myWxProgress.stop();
	}
	
	@Override
	public void cancel() {
		super.cancel();
		myWxProgress.stop();
	}

}
