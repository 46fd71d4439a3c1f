/*
 * Covers a balance lookup, an account lookup by phone, and a transfer between two user ids.
 */
package com.branedor.xline.service;

import com.branedor.xline.model.GripayUser;

/**
 * 掌钱账户
 */
public interface GripayService {

    Long balance(long userId);

    GripayUser queryGripayUser(String phone);

    /**
     * 转账，返回订单号
     */
    Long transfer(long userId, long toUserId, long amount, String remark);
}
