/*
 * Describes a client device: its number, push device number, OsType and app version; appVersion is
 * a plain String here, not an AppVersion object.
 */
package com.branedor.xline.model;

import com.branedor.xline.enums.OsType;

public class Device extends BaseModel{
	private String number;
	private String pushDeviceNo;
	private OsType osType;
	private String appVersion;
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getPushDeviceNo() {
		return pushDeviceNo;
	}
	public void setPushDeviceNo(String pushDeviceNo) {
		this.pushDeviceNo = pushDeviceNo;
	}
	public OsType getOsType() {
		return osType;
	}
	public void setOsType(OsType osType) {
		this.osType = osType;
	}
	public String getAppVersion() {
		return appVersion;
	}
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
}
