package com.branedor.lib.network.model;

import java.io.Serializable;

/**
 * One uploaded certificate photo. authType 1 ID front, 2 ID back, 3 driver's licence, 4 vehicle
 * licence, 5 its sub-page, 6 operating permit. deadtime is "yyyy-MM-dd HH:mm:ss" or "".
 */
public class UserAuthInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public int authType;
	public String authImg;
	public String deadtime;
}
