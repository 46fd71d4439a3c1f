package com.branedor.app.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * Pays an order through the Alipay app. The order is described in Alipay's key="value" form; the
 * answer of the payment (a resultStatus={..};memo={..};result={..} string, read by Result) is
 * posted to the handler as what=SDK_PAY_FLAG.
 */
public class PayUtil {

	public static final int SDK_PAY_FLAG = 1;

	private final Activity activity;

	public PayUtil(Activity activity) {
		this.activity = activity;
	}

	/**
	 * @param price the amount in yuan ("12.00")
	 * @param outTradeNo the order's number on our side
	 * @param notifyUrl where Alipay tells the server of the payment
	 */
	public void pay(String subject, String body, String price, String outTradeNo, String notifyUrl,
			final Handler handler) {
		final String orderInfo = "out_trade_no=\"" + outTradeNo + "\"" + "&subject=\"" + subject + "\""
				+ "&body=\"" + body + "\"" + "&total_fee=\"" + price + "\"" + "&notify_url=\"" + notifyUrl + "\""
				+ "&service=\"mobile.securitypay.pay\"" + "&payment_type=\"1\"" + "&_input_charset=\"utf-8\"";
		// The payment app is called off the UI thread; it blocks until the user is done.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(orderInfo, true);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}).start();
	}
}
