package com.branedor.lib.network.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The driver's profile as the server returns it: account data, display data and the uploaded
 * certificates and the chat groups the driver is in.
 */
public class UserInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public UserBaseInfo baseInfo;
	public UserExtInfo extInfo;
	public ArrayList<UserAuthInfo> auths;
	public ArrayList<ImGroup> groups;
}
