/*
 * Describes one site as a location code plus a free-text address, both set and read unchecked.
 */
package com.branedor.xline.model;

public class Site extends BaseModel{
	private static final long serialVersionUID = 1L;
	/**
	 * Kept as a String, so codes such as 02911 keep their leading zero.
	 */
	private String locationCode;
	private String address;
	public String getLocationCode() {
		return locationCode;
	}
	public void setLocationCode(String locationCode) {
		this.locationCode = locationCode;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
}
