/*
 * Payment calls for a shop order, each keyed by user, order and company ids, plus a company-level
 * list of payment types.
 */
package com.branedor.xline.service;

import com.branedor.xline.model.ShopPayRequest;
import com.branedor.xline.model.ShopPayType;

import java.util.List;

/**
 * 多货品积分商城支付
 */
public interface ShopPayService {

    ShopPayRequest preparePay(long userId, long orderId, long companyId);

    void cashAccountPay(long userId, long orderId, long companyId);

    /**
     * 查询支付方式
     *
     * @return
     */
    List<ShopPayType> queryPayTypeList(long companyId);

}
