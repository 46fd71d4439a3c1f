package com.branedor.lib.ui.titlebar;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.branedor.lib.R;
import com.branedor.lib.rpc.RpcActivity;

/**
 * RpcActivity with a title bar above its content. setTitle shows in the bar; the right-hand texts
 * call onTitleRightClick. RPC errors that RpcActivity does not handle itself are shown as a toast.
 */
public class TitleBarActivity extends RpcActivity {

	protected TitleBar titleBar;
	private ViewGroup layContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The shell goes in first, so titleBar can be used before the subclass sets its content.
		super.setContentView(R.layout.zxr_activity_titlebar);
		layContainer = (ViewGroup) findViewById(R.id.layContainer);
		titleBar = new TitleBar(findViewById(R.id.titleBar));
		titleBar.setTitle(getTitle());
		titleBar.setOnLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		titleBar.setOnRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onTitleRightClick(v);
			}
		});
	}

	@Override
	public void setContentView(int layoutResID) {
		layContainer.removeAllViews();
		getLayoutInflater().inflate(layoutResID, layContainer, true);
	}

	@Override
	public void setContentView(View view) {
		layContainer.removeAllViews();
		layContainer.addView(view);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		layContainer.removeAllViews();
		layContainer.addView(view, params);
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
		if (titleBar != null) {
			titleBar.setTitle(title);
		}
	}

	/** Click on a text added with titleBar.addRightText. */
	public void onTitleRightClick(View v) {
	}

	@Override
	public boolean showRpcMsg(String code, String msg) {
		boolean intercept = super.showRpcMsg(code, msg);
		if (!intercept && !TextUtils.isEmpty(msg) && !isFinishing()) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
		return intercept;
	}
}
