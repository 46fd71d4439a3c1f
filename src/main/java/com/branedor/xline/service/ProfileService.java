/*
 * Save and query pairs keyed by user id; the sort goes in as a TicketSort but comes back as a
 * String.
 */
package com.branedor.xline.service;

import com.branedor.xline.enums.TicketSort;

/**
 * 服务偏好设置
 */
public interface ProfileService {

    void saveDefaultFreight(long userId, String defaultFreight);

    String queryDefaultFreight(long userId);

    void saveTruckLoadingDefaultSort(long userId, TicketSort sort);

    String queryTruckLoadingDefaultSort(long userId);

}
