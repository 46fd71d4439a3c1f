package com.branedor.xline.service;

import com.branedor.xline.model.FromToSiteRoute;
import com.branedor.xline.model.GripaySite;
import com.branedor.xline.model.InsureAccountModel;
import com.branedor.xline.model.LogisticsCompanyDetail;
import com.branedor.xline.model.LogisticsCompanySearch;
import com.branedor.xline.model.LogisticsCompanyTotal;
import com.branedor.xline.model.Route;
import com.branedor.xline.model.RoutePrice;
import com.branedor.xline.model.Site;
import com.branedor.xline.model.UploadLogisticsCompany;
import com.branedor.xline.model.VerifyDatum;

import java.util.List;

/**
 * 物流公司服务接口
 */
public interface LogisticsCompanyService {

    /**
     * 查询物流公司信息
     * @param team
     * @return
     */
    LogisticsCompanyDetail queryById(long team, long companyId);

    /**
     * 查询提交审核所需的信息
     * @param team
     */
    VerifyDatum queryVerifyDatum(long team);

    /**
     * 提交审核
     * @param team
     */
    void submitVerify(long team);

    /**
     * 审核物流公司
     */
    void verifyCompany(long team, UploadLogisticsCompany logisticsCompany);

    /**
     * 修改物流公司信息
     * @param team
     * @param logisticsCompany
     */
    void modifyCompany(long team, UploadLogisticsCompany logisticsCompany);

    /**
     * 查询当前物流公司的所有站点
     * @param team
     * @return
     */
    List<Site> querySiteList(long team);

    /**
     * 修改站点信息，此处只有单站点修改使用
     * @param team
     * @param site
     */
    void modifySite(long team, Site site);

    /**
     *插入站点
     * @param team
     * @param site
     */
    Long insertSite(long team, Site site);

    /**
     * 删除站点
     * @param team
     * @param siteId
     */
    void deleteSite(long team, long siteId);

    /**
     * 查询物流公司的路由情况
     * @param team
     * @return
     */
    List<Route> queryRouteList(long team);

    /**
     * 设置路由，更新物流公司相关的所有路线
     * @param team
     * @param routeList
     */
    void setRouteList(long team, List<Route> routeList);

    /**
     * 通过起止地编码,删除设置的路由
     * @param team
     * @param fromCode
     * @param toCode
     */
    void deleteRoute(long team, String fromCode, String toCode);

    /**
     * 设置物流公司站点是金吧公司付款
     * @param userId 当前登录用户id
     * @param logisticsCompanyId 物流公司编号
     * @param siteId 站点编号
     */
    void modifySiteGripayPayee(long userId, long logisticsCompanyId, long siteId);

    /**
     * 查询用户物流公司下配置了金吧公司付款的站点
     * @param team
     * @return
     */
    List<GripaySite> queryGripaySite(long team);

    /**
     * 查询物流公司名称
     * @param team
     * @return
     */
    @Deprecated
    List<LogisticsCompanyTotal> queryLogisticsCompany(long team, long companyId, String name);

    /**
     * 允许委托装车的站点
     * @param team
     * @return
     */
    List<Site> queryAllowLoadSiteList(long team);

    /**
     * 车开过此站点不能委托装车的站点
     * @param team
     * @return
     */
    List<Site> queryUnloadTicketSiteList(long team);

    /**
     * 车开到此站点不能委托装车的站点
     * @param team
     * @return
     */
    List<Site> queryLoadTicketSiteList(long team);

    /**
     * 查询用户有权限的所有站点，包括业务站点和配置的站点
     * @param team
     * @return
     */
    List<Site> queryPermissionSiteList(long team);

    /**
     * 从总部点设置门店起始站到配置的目的站的价格
     * @param team
     * @param routePriceList
     */
    void modifyRoutePrice(long team, List<RoutePrice> routePriceList);

    /**
     * 查询总部起始站到配置的目的站的价格信息
     * @param team
     * @return
     */
    List<RoutePrice> queryRoutePriceList(long team);

    /**
     * 查询物流公司信息
     * @param team
     * @param companyId 物流公司id
     * @return
     */
    LogisticsCompanyTotal queryTotalById(long team, long companyId);

    /**
     * 搜索物流公司列表
     * @param team
     * @param companyId 物流公司id
     * @return
     */
    List<LogisticsCompanyTotal> searchLogisticsCompany(long team, long companyId,
            LogisticsCompanySearch logisticsCompanySearch);

    /**
     * 查询每个站点下的所有路由信息，包括站点本身和你已设置的
     * @param team
     * @return
     */
    List<FromToSiteRoute> queryWorkSiteRouteList(long team);
    //查询小程序所拥有的子账号
    @Deprecated
    List<InsureAccountModel> queryAccount(long team);

}
