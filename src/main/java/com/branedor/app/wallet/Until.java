package com.branedor.app.wallet;

/**
 * Settings of the wallet's payment partner.
 */
public class Until {

	/** The merchant (channel) id under which this app starts the payment partner's screens. */
	private static final String MERCHANT_ID = "zxr";

	public static String getMerchantId() {
		return MERCHANT_ID;
	}
}
