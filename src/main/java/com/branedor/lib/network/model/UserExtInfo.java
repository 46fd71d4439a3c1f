package com.branedor.lib.network.model;

import java.io.Serializable;

/**
 * Display data of a user: name and avatar url.
 */
public class UserExtInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String uname;
	public String headPic;
}
