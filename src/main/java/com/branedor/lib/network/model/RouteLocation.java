package com.branedor.lib.network.model;

import java.io.Serializable;

/**
 * One point of an order's route (bd09ll coordinates as text): the start first, then the via points,
 * the end last.
 */
public class RouteLocation implements Serializable {
	private static final long serialVersionUID = 1L;
	private String lat;
	private String lng;
	private String contactsName;
	private String phone;

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getContactsName() {
		return contactsName;
	}

	public void setContactsName(String contactsName) {
		this.contactsName = contactsName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
