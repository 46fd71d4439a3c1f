package com.branedor.xline.service;

import com.branedor.xline.model.ChildUser;
import com.branedor.xline.model.Device;
import com.branedor.xline.model.Login;
import com.branedor.xline.model.User;
import com.branedor.xline.model.UserDetail;
import com.branedor.xline.model.UserRegister;

import java.util.List;

/**
 * 用户
 */
public interface UserService {

    /**
     * 注册
     * @param registerModel
     * @return
     */
    User register(UserRegister registerModel);

    /**
     * 登录
     * @param login
     * @return
     */
    UserDetail login(Login login);

    /**
     * 查询cdb授权码
     * @param companyId 公司Id
     * @return
     */
    String queryCdbToken(long companyId);

    /**
     * 判断手机号是否已注册
     * @param phone
     * @return
     */
    boolean isRegister(String phone);

    /**
     * 增加子账号
     * @param companyId
     * @param operatorName 操作者名称，推送所需
     * @param childUserModel
     * @return
     */
    long addChildUser(long companyId, String operatorName, ChildUser childUserModel);

    /**
     * 删除子账号
     * @param companyId
     * @param childUserId
     */
    void deleteChildUser(long companyId, long childUserId);

    /**
     * 增加子账号后更新
     * @param companyId
     */
    void addList(long companyId);

    /**
     * Keyed by user; the site id is primitive, so it cannot be null.
     */
    void switchWorkSite(long userId, long siteId);

    /**
     * 修改子账号信息
     * @param companyId
     * @param childUserModel
     */
    void modifyChildUser(long companyId, ChildUser childUserModel);

    /**
     * 删除自己账号
     * @param userId
     * @param password
     */
    void deleteSelfAcount(long userId, String password);

    /**
     * Device details are replaced through a Device object for one user.
     */
    void modifyDevice(long userId, Device device);

    /**
     * Takes only a user id and returns nothing.
     */
    void lpop(long userId);

    /**
     * 根据电话号码查询用户ID
     * @param phone
     * @return
     */
    Long queryIdByPhone(String phone);

    /**
     * 修改密码
     * @param userId
     * @param oldPassword
     * @param newPassword
     */
    void modifyPassword(long userId, String oldPassword,
            String newPassword);

    /**
     * 验证密码
     * @param userId
     * @param oldPassword
     */
    boolean checkPassword(long userId, String oldPassword);

    /**
     * 根据验证码修改密码
     * @param phone
     * @param verifyCode
     * @param newPassword
     */
    void modifyPasswordByVerifyCode(String phone, String verifyCode,
            String newPassword);

    /**
     * 查询该公司下所有员工信息
     * @param companyId
     * @return
     */
    List<ChildUser> querySiteUser(long companyId, Long siteId);

    /**
     * 查询该公司下所有员工信息（包含本人）
     * @param companyId
     * @return
     */
    List<ChildUser> querySiteUserIncludeSelf(long companyId, Long siteId);

    /**
     * 查询当前组织架构下的员工信息
     * @param companyId
     * @return
     */
    List<ChildUser> queryCurrentSiteUserList(long companyId, Long siteId);

    /**
     * 查询自己的详细信息
     * @param userId
     * @return
     */
    UserDetail queryMyDetail(long userId);
}
