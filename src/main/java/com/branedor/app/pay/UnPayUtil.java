package com.branedor.app.pay;

import android.app.Activity;

import com.unionpay.UPPayAssistEx;

/**
 * Pays a UnionPay trade (its number from the server's preparePay) in the UnionPay payment
 * screen. The activity gets the answer in onActivityResult (request code 10) with the extra
 * "pay_result": success, fail or cancel.
 */
public class UnPayUtil {

	/** "00": the production environment of the payment service. */
	private static final String MODE = "00";

	public void startPay(Activity activity, String tn) {
		UPPayAssistEx.startPay(activity, null, null, tn, MODE);
	}
}
