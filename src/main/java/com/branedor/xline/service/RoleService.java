/*
 * Lists a company's roles and takes a child user's role ids as one list.
 */
package com.branedor.xline.service;

import com.branedor.xline.model.Role;

import java.util.List;

/**
 * 角色服务类
 */
public interface RoleService {

    List<Role> queryAllRole(long companyId);

    void modifyUserRole(long companyId, long childUserId,List<Long> roles);
}
