/*
 * Full-screen payment confirmation popup. The constructor inflates the layout, keeps its views and
 * routes the two buttons and the dismissal to one listener; the setters then fill in the texts
 * before or while it is shown. Closing through cancel calls onCancel and then, through the dismiss
 * listener, onDismiss. Any other dismissal calls only onDismiss.
 */
package com.branedor.lib.ui.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branedor.lib.R;

/**
 * Payment confirmation popup (layout pop_pay): a title, the amount, the balance line and the
 * OK / cancel buttons. OK goes to the listener and leaves the window open; cancel closes it.
 */
public class PopupPayWindow extends PopupWindow {

	/**
	 * The listener must not be null: each button and the dismissal call it without a check.
	 */
	public interface PopupPayOnClickListener {
		void onOkClick(PopupPayWindow popupPayWindow, View v);

		void onDismiss();

		void onCancel();
	}

	private final TextView tv_title;
	private final TextView tv_money;
	private final TextView tv_my_money;
	private final View rl_my_money;
	private final Button bt_ok;

	public PopupPayWindow(Activity activity, final PopupPayOnClickListener listener) {
		super(activity);
		View view = LayoutInflater.from(activity).inflate(R.layout.pop_pay, null);
		setContentView(view);
		// Both dimensions fill the parent, so the background drawable covers the whole screen
		// around the layout.
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0xA0000000));

		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_money = (TextView) view.findViewById(R.id.tv_money);
		tv_my_money = (TextView) view.findViewById(R.id.tv_my_money);
		rl_my_money = view.findViewById(R.id.rl_my_money);
		bt_ok = (Button) view.findViewById(R.id.bt_ok);

		// OK leaves the window open. The listener receives the window, so it can dismiss it after
		// the payment step.
		bt_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onOkClick(PopupPayWindow.this, v);
			}
		});
		view.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onCancel();
				dismiss();
			}
		});
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				listener.onDismiss();
			}
		});
	}

	public void setTv_title(String title) {
		tv_title.setText(title);
	}

	public void setBt_ok(String text) {
		bt_ok.setText(text);
	}

	public void setTv_money(String money) {
		tv_money.setText(money);
	}

	public void setTv_my_money(String myMoney) {
		tv_my_money.setText(myMoney);
	}

	public void setRl_my_moneyShow(boolean show) {
		rl_my_money.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
