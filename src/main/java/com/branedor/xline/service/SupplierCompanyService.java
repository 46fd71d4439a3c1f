package com.branedor.xline.service;

import com.branedor.xline.model.Company;
import com.branedor.xline.model.LogisticsCompanySupplier;
import com.branedor.xline.model.Paginator;
import com.branedor.xline.model.Route;
import com.branedor.xline.model.RouteTotal;
import com.branedor.xline.model.SupplierCompany;
import com.branedor.xline.model.SupplierCompanyDetail;
import com.branedor.xline.model.SupplierCondition;
import com.branedor.xline.model.UploadPartSupplierInfo;
import com.branedor.xline.model.UploadSupplier;

import java.util.List;

/**
 * 供应公司相关接口
 */
public interface SupplierCompanyService {

    /**
     * Returns the new supplier id as a primitive long. Non-deprecated counterpart of
     * addSupplierInfo, taking an UploadSupplier instead of an UploadPartSupplierInfo.
     */
    long addSupplier(long userId,UploadSupplier supplier);

    /**
     * Non-deprecated counterpart of modifySupplierInfo; it also takes an UploadSupplier.
     */
    void modifySupplier(long userId,UploadSupplier supplier);

    /**
     * The route id is a boxed Long here, unlike the primitive ids elsewhere in this interface.
     */
    void deleteSupplierRoute(long userId,Long routeId);

    /**
     * 添加供应公司
     * @param userId
     * @param supplier
     * @return
     * @deprecated
     */
    @Deprecated
    long addSupplierInfo(long userId, UploadPartSupplierInfo supplier);

    /**
     * 编辑供应商
     * @param userId
     * @param supplier
     * @deprecated
     */
    @Deprecated
    void modifySupplierInfo(long userId, UploadPartSupplierInfo supplier);

    /**
     *查询供应商
     * @param userId
     * @param condition
     * @return
     */
    List<SupplierCompany> querySupplierList(long userId, SupplierCondition condition);


    /**
     * Paged by pageNo and pageSize, like the other Paginator queries here. Unlike queryByKeyword
     * and queryByToCode, it is not deprecated.
     */
    Paginator<Company> queryByRoute(long companyId, Route route, long pageNo, long pageSize);

    /**
     * 供应公司采购线路查询，可按关键字查询
     * @param companyId
     * @param keyword 可以是电话号码前8位、公司名、查询码
     * @return
     * @deprecated
     */
    @Deprecated
    Paginator<Company> queryByKeyword(long companyId, String keyword, long pageNo,long pageSize);

    /**
     * 作为供应商的公司查看客户公司的信息详情
     * @param companyId
     * @param supplierId
     * @return
     * @deprecated
     */
    @Deprecated
    SupplierCompanyDetail queryById(long companyId, long supplierId);

    /**
     * 供应公司采购线路快速查询
     * @param companyId
     * @param toCode
     * @return
     * @deprecated
     */
    @Deprecated
    Paginator<Company> queryByToCode(long companyId, String toCode, long pageNo, long pageSize);

    /**
     * 供应商详情
     * @param companyId
     * @return
     */
    LogisticsCompanySupplier queryDetailById(long companyId, long supplierId);

    /**
     * 按条件查询我的供应商
     * @param companyId
     * @param condition
     * @param pageNo
     * @param pageSize
     * @return
     */
    Paginator<SupplierCompany> queryListByCondition(long companyId, SupplierCondition condition, long pageNo, long pageSize);

    /**
     * 根据黄页id添加供应商
     * @param companyId
     * @param bluePageId
     * @return
     */
    long addSupplierByBluePageId(long companyId, long bluePageId);

    /**
     * 查询按到达code分类供应商的数量
     * @param companyId
     * @return
     */
    List<RouteTotal> queryRouteTotal(long companyId);
}
