/*
 * Carries the phone and password strings for a login, each null until set; neither setter checks
 * what it is given.
 */
package com.branedor.xline.model;

public class Login extends BaseModel{
	private static final long serialVersionUID = 1L;
	private String phone;
	private String password;
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
}
