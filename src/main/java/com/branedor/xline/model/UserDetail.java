/*
 * Holds a signed-in user's details: id, name, phone, site id and a test flag. UserService.login
 * returns one, and the app keeps it through ZxrApp.setUserDetail.
 */
package com.branedor.xline.model;

public class UserDetail extends BaseModel{
	private static final long serialVersionUID = 1L;
	private Long id;
	private String name;
	private String phone;
	private Long siteId;
	/**
	 * A primitive boolean, so it defaults to false and can never be null, unlike the Long fields.
	 */
	private boolean isTest;
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public Long getSiteId() {
		return siteId;
	}
	public void setSiteId(Long siteId) {
		this.siteId = siteId;
	}
	public boolean getIsTest() {
		return isTest;
	}
	public void setIsTest(boolean isTest) {
		this.isTest = isTest;
	}
}
