package com.branedor.lib.network.model;

import java.io.Serializable;
import java.util.Date;

/**
 * One account movement: type 1 money in, 2 money out; amount in cents.
 */
public class AccountRecord implements Serializable {
	private static final long serialVersionUID = 1L;
	public String description;
	public int type;
	public Long amount;
	public Date createTime;

	public char getMathChar() {
		return type == 1 ? '+' : '-';
	}
}
