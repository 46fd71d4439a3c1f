/*
 * Describes one release of a client app: its version string and number, the version code of the
 * last forced update, the AppType it targets, a download URL and update notes; every field starts
 * null and is read and written only through plain accessors.
 */
package com.branedor.xline.model;

import com.branedor.xline.enums.AppType;

public class AppVersion extends BaseModel{
	private static final long serialVersionUID = 2318334184331710310L;
	private String version;
	private Long versionNo;
	/**
	 * Boxed, so a record with no forced update can hold null; compare it with a client code only
	 * after a null check.
	 */
	private Long lastForceUpdateVersionCode;
	public void setLastForceUpdateVersionCode(Long lastForceUpdateVersionCode) {
		this.lastForceUpdateVersionCode = lastForceUpdateVersionCode;
	}

	public Long getLastForceUpdateVersionCode() {
		return lastForceUpdateVersionCode;
	}

	/**
	 * Set to Logistics or CargoOwner to say which app the release belongs to.
	 */
	private AppType productType;
	private String apkUrl;
	private String updateInfo;
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public Long getVersionNo() {
		return versionNo;
	}
	public void setVersionNo(Long versionNo) {
		this.versionNo = versionNo;
	}
	public AppType getProductType() {
		return productType;
	}
	public void setProductType(AppType productType) {
		this.productType = productType;
	}
	public String getApkUrl() {
		return apkUrl;
	}
	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}
	public String getUpdateInfo() {
		return updateInfo;
	}
	public void setUpdateInfo(String updateInfo) {
		this.updateInfo = updateInfo;
	}
}
