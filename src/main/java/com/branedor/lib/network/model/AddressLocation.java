package com.branedor.lib.network.model;

import java.io.Serializable;

/**
 * One stop of an order. The server fills address, phone and contactsName; the app sets the rest
 * when it hands a stop to the sign screen: Type 1 via point, 2 end point; sign true when already
 * signed; index the stop's position (via points first, the end last); isPay true when paid.
 */
public class AddressLocation implements Serializable {
	private static final long serialVersionUID = 1L;
	public String address;
	public String phone;
	public String contactsName;
	public int Type;
	public boolean sign;
	public String orderCode;
	public int index;
	public boolean isPay;
}
