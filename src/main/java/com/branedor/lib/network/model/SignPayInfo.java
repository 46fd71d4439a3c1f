package com.branedor.lib.network.model;

import java.io.Serializable;

/**
 * What the sign screen shows for one stop: distance from the driver's last reported position in
 * metres, the contact, the address, the stop's sign record and, for an unpaid order, the amounts
 * in cents.
 */
public class SignPayInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public double distance;
	public String contactsName;
	public String phone;
	public String address;
	public OrderSignInfo orderSignInfo;
	public Pay pay;

	public static class Pay implements Serializable {
		private static final long serialVersionUID = 1L;
		public Long originalAmount;
		public Long amount;
		public Long discountAmount;
	}
}
