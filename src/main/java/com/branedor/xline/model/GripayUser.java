/*
 * Links a User with a gripayUserId string and a company name. The User is held by reference, so
 * changes made to the object returned by getUser show in this one.
 */
package com.branedor.xline.model;

public class GripayUser extends BaseModel{
	private static final long serialVersionUID = 1L;
	private User user;
	private String gripayUserId;
	private String companyName;
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public String getGripayUserId() {
		return gripayUserId;
	}
	public void setGripayUserId(String gripayUserId) {
		this.gripayUserId = gripayUserId;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
}
