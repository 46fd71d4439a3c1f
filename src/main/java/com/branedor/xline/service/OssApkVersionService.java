/*
 * Declares admin operations on app versions: CRUD on OssApkVersion, paged listings returned as
 * maps, and assigning a version to all users, to listed user ids or to shippers. Paging arguments
 * come both as strings and as numbers.
 */
package com.branedor.xline.service;

import com.branedor.xline.enums.AppType;
import com.branedor.xline.enums.UserType;
import com.branedor.xline.model.OssApkVersion;

import java.util.List;
import java.util.Map;

public interface OssApkVersionService {
	
	public void modifyApkVersion(OssApkVersion apkVersion);
	
	public void addApkVersion(OssApkVersion apkVersion);
	
	public OssApkVersion queryApkVersionById(long apkId);
	
	/**
	 * Takes current and size as strings and pageNo and pageSize as ints, and returns the page as a
	 * String-to-Object map.
	 */
	public Map<String, Object> queryApkVersionForPage(String current, String size ,int pageNo,int pageSize);
	
	public void deleteApkVersion(long id);

	/**
	 * Filters by user id, site code, phone and a date range passed as strings, and pages with both
	 * string and Integer arguments.
	 */
	public Map<String, Object> querySelectUserForPage(String userId, String siteCode, String phone, String beginDate,
			String endDate, String current, String size, String currentPage, Integer page,
			Integer rows);

	public List<Map<String, Object>> queryAllUsersVersion(String userId, String siteCode, String phone);

	public List<Map<String, Object>> queryUsersByIdVersion(List<Long> userIds);

	/**
	 * Targets every user of one AppType, while saveUserVersion takes an explicit id list with a
	 * UserType and setToAllUser takes only the version id.
	 */
	void saveToAllUserVersion(long versionId, AppType appType);

	void saveUserVersion(long versionId, List<Long> ids, UserType userType);

	void setToAllUser(long versionId);

	/**
	 * Shipper variant of queryAllUsersVersion that takes a logisticsCompanyId string instead of a
	 * site code.
	 */
	public List<Map<String, Object>> queryAllShipperUsersVersion(String userId, String logisticsCompanyId,
			String phone);

	public Map<String, Object> querySelectShipperUserForPage(String userId, String logisiticsCompanyId,
			String siteName, String phone, String beginDate, String endDate, String current, String size,
			Integer page, Integer rows);

	/**
	 * Shipper variant of queryUsersByIdVersion, keyed by the same list of user ids.
	 */
	List<Map<String, Object>> queryShipperUsersByIdVersion(List<Long> userIds);
}
