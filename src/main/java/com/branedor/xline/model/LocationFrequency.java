/*
 * A serializable model holding one location code string that stays null until set.
 */
package com.branedor.xline.model;

public class LocationFrequency extends BaseModel{
	private static final long serialVersionUID = 1L;
	private String locationCode;
	public String getLocationCode() {
		return locationCode;
	}
	public void setLocationCode(String locationCode) {
		this.locationCode = locationCode;
	}
}
