package com.branedor.lib.network.model;

import java.io.Serializable;

/**
 * The withdrawal bank card: owner, bank, branch and card number.
 */
public class BankInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public long id;
	public String author;
	public String bankName;
	public String bankPoint;
	public String cardNum;
}
