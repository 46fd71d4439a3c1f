/*
 * Declares blue-page operations: keyword, condition, route and match searches returning Paginator
 * pages, route totals by LocationLevelDefine or inside and outside a province, collecting and
 * sharing entries, thank-you content and correction records. Most methods take the caller's userId
 * first, but queryBluePageListByKeyword takes a companyId and queryBluePageList takes a type
 * instead.
 */
package com.branedor.xline.service;

import com.branedor.xline.enums.LocationLevelDefine;
import com.branedor.xline.enums.SNSChannel;
import com.branedor.xline.model.BluePage;
import com.branedor.xline.model.BluePageCondition;
import com.branedor.xline.model.BluePageCorrect;
import com.branedor.xline.model.BluePageDetail;
import com.branedor.xline.model.InProvinceRouteTotal;
import com.branedor.xline.model.MyBluePage;
import com.branedor.xline.model.Paginator;
import com.branedor.xline.model.RouteTotal;

import java.util.List;

public interface BluePageService {
    
    /**
     * 查询搜索蓝页列表
     * @param companyId
     * @param keyword
     * @param pageNum
     * @param pageSize
     * @return
     */
    Paginator<BluePage> queryBluePageListByKeyword(Long companyId, String keyword, long pageNum, 
            long pageSize);

    /**
     * Totals for a single routeCode at the given level; queryWithFromCode takes a separate from
     * and to code with the same level argument.
     */
    List<RouteTotal> query(long userId, String routeCode, LocationLevelDefine level);
    
    List<RouteTotal> queryWithFromCode(long userId,String fromCode,String toCode,LocationLevelDefine level);
    
    List<RouteTotal> queryProvinceWithFromCode(long userId,String fromCode);
    
    List<RouteTotal> queryOutProvinceWithFromCode(long userId,String fromCode);
    
    List<RouteTotal> queryOutProvince(long userId);
    
    List<RouteTotal> queryInProvince(long userId);
    
    MyBluePage queryMyBluePageByUserId(long userId);
    
    /**
     * Returns a Long for a share through the given SNSChannel, while the collect calls below
     * return nothing.
     */
    Long shareBluePage(long userId,Long bluePageId,SNSChannel channel);
    
    /**
     * Takes the same userId and bluePageId pair as cancelCollectBluePage.
     */
    void collectBluePage(long userId,Long bluePageId);
    
    void cancelCollectBluePage(long userId,Long bluePageId);
    
    List<RouteTotal> queryInProvinceWithFromCode(long userId,String fromCode);
    
    /**
     * 查询当前登录用户的蓝页全部信息
     * @param userId
     * @return
     */
    BluePageDetail queryByUserId(long userId);
    
    /**
     * 查询收藏的蓝页列表
     * @param userId
     * @return
     */
    Paginator<BluePage> queryCollectBluePageList(long userId, Long pageNum, Long pageSize);


    /**
     * 通过蓝页编号查询蓝页详情
     * @param bluePageId
     * @return
     */
    BluePageDetail queryByBluePageId(long userId, Long bluePageId);
    
    /**
     * Unlike the List<RouteTotal> queries around it, this returns one InProvinceRouteTotal object
     * for the fromCode.
     */
    InProvinceRouteTotal queryInProvinceTotalWithFromCode(long userId,String fromCode);

    /**
     * 通过蓝页详情编号查询蓝页的全部信息
     * @param userId
     * @param bluePageDetailId
     * @return
     */
    BluePageDetail queryById(long userId, long bluePageDetailId);

    /**
     * Has no userId; the page is chosen by a numeric type and fromCode together with pageNum and
     * pageSize.
     */
    Paginator<BluePage> queryBluePageList(long type, String fromCode, long pageNum, 
            long pageSize);

    Paginator<BluePage> queryByCondtion(long userId, BluePageCondition condition, long pageNum,
            long pageSize);

    /**
     * Filters on both a fromCode and a toCode; queryBluePageListByToCodeBelow takes the same pair.
     */
    Paginator<BluePage> queryBluePageListWhitSreach(long userId, String fromCode, String toCode,
            long pageNum, long pageSize);

    
    String queryThankContent(long userId);

    /**
     * Takes pageNum and pageSize but returns a plain List rather than a Paginator.
     */
    List<BluePageDetail> queryThanksCompany(long userId,long pageNum,long pageSize);

    Paginator<BluePage> queryBluePageListByToCodeBelow(long userId,String fromCode,String toCOde, long pageNum,
            long pageSize);
    
    /**
     * 匹配蓝页列表
     */
    public Paginator<BluePage> queryMatchBluePageList(long userId, BluePageCondition condition, long pageNum, long pageSize);

    public BluePageCorrect queryBluePageCorrectById(long userId, long id);

    /**
     * Returns a Long for the stored correction, and queryBluePageCorrectById reads a correction
     * back by a long id.
     */
    public Long addBluePageCorrect(long userId, BluePageCorrect bluePageCorrect);
    
}
