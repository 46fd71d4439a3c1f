package com.branedor.lib.network.model;

import java.io.Serializable;

/**
 * An order in the older detailed form: its detail with the send and end locations, the activation
 * time ("yyyy-MM-dd HH:mm:ss") and the freight in whole yuan as text.
 */
public class OrderInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public OrderDetail orderDetail;
	public String activetime;
	public String freight;

	public static class OrderDetail implements Serializable {
		private static final long serialVersionUID = 1L;
		public AddressLocation sendLocation;
		public AddressLocation endLocation;
	}
}
