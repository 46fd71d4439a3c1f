package com.branedor.xline.service;

/**
 * Most methods take no arguments; only initTruckLoadingByCompanyId is limited to one company.
 */
public interface SystemDataInitService {

    /**
     * 初始化有效货单到车次数据
     */
    void initTruckLoading();

    /**
     * 清除无效的车次
     */
    void deleteValidTruckLoading();

    /**
     *初始化车次---根据 父id 公司id
     * @param companyId 公司id
     */
    void initTruckLoadingByCompanyId(Long companyId);

    /**
     * 将客户转移到客户表里
     */
    void moveCustomer();

    /**
     * 初始化IM用户表
     */
    void initImUserList();

    /**
     * 初始化IM群表
     */
    void initImGroupList();

    /**
     * Takes no arguments and returns nothing.
     */
    void updateReceiveFreightTime();

    /**
     * Takes no arguments and returns nothing.
     */
    void initCustomerFreightTotal();
}
