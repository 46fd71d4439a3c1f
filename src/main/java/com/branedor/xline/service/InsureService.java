package com.branedor.xline.service;

import com.branedor.xline.model.BuyInsureSearch;
import com.branedor.xline.model.InsureAccountModel;
import com.branedor.xline.model.InsureModel;
import com.branedor.xline.model.Paginator;

import java.util.List;

/**
 * 保险
 */
public interface InsureService {

    /**
     * 电子保单的地址
     */
    String downloadInsureHTMLContent(long userId, long truckLoadingId);

    /**
     * 购买保险记录
     */
    Paginator<InsureModel> queryBuyInsureList(long userId, BuyInsureSearch search, long pageNum, long pageSize);

    /**
     * 保险账户
     */
    List<InsureAccountModel> queryAccount(long userId);
}
