package com.branedor.citydistribution.chat.utils;

import com.branedor.app.ZxrApp;
import com.branedor.citydistribution.CityDistributionApplication;
import com.branedor.citydistribution.modle.MyUser;

/**
 * 当前登录司机的身份：手机号（聊天账号）和用户 id，取自应用缓存。
 */
public class UserCache {

	/**
	 * The phone saved with the signed-in user, or null before the user info has loaded.
	 */
	public static String getUserPhone() {
		MyUser myUser = ((CityDistributionApplication) ZxrApp.getInstance()).getMyUser();
		return myUser == null ? null : myUser.phome;
	}

	/**
	 * The signed-in user's id, -1 when none is cached.
	 */
	public static long getUserId() {
		return ((CityDistributionApplication) ZxrApp.getInstance()).getUserId_2();
	}
}
