/*
 * Declares admin user operations: listing and adding logistics users for a company, deleting one,
 * and reading a UserDetail by phone or by id.
 */
package com.branedor.xline.service;

import com.branedor.xline.model.UserDetail;

import java.util.List;

public interface OssUserService {
	public List<UserDetail> queryLogisticUsersByCompanyId(long companyId);
	public long addOssUser(long companyId,String realName, String phone, String pwd);
	public void deleteOssUser(long companyId,long userId);
	public UserDetail queryUserDetailByPhone(String phone);
	public UserDetail queryUserDetialById(long userId);
}
