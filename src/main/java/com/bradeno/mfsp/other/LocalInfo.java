/*
 * Holds one login session's values as plain Strings: token, customer mobile and name, user id,
 * login method, IMSI and IMEI. Each value is read and written through its own getter and setter.
 */
package com.bradeno.mfsp.other;

/**
 * 本地登录信息
 */
public class LocalInfo {
	/**
	 * Every field starts null, and the setters store whatever they get without checks.
	 */
	private String token;
	private String cusmobile;
	private String cusname;
	private String userId;
	private String loginmethod;
	private String imsi;
	private String imei;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getCusmobile() {
		return cusmobile;
	}

	public void setCusmobile(String cusmobile) {
		this.cusmobile = cusmobile;
	}

	public String getCusname() {
		return cusname;
	}

	public void setCusname(String cusname) {
		this.cusname = cusname;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getLoginmethod() {
		return loginmethod;
	}

	public void setLoginmethod(String loginmethod) {
		this.loginmethod = loginmethod;
	}

	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}
}
