package com.branedor.lib.network.model;

import java.io.Serializable;

/**
 * Account data. state: 0 new, 2 under review, 3 refused, 10 verified (may take orders).
 */
public class UserBaseInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public long id;
	public String mobileNum;
	public int state;
}
