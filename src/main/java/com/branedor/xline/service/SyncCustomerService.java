/*
 * Per-company customer sync calls: cancel one customer, or fetch a SyncCustomer either by last
 * update time or by an id list.
 */
package com.branedor.xline.service;

import com.branedor.xline.model.SyncCustomer;

import java.util.Date;
import java.util.List;

/**
 * 为联运网客户服务
 */
public interface SyncCustomerService {

    void cancelSyncCustomer(long companyId, long customerId);

    SyncCustomer queryByLastUpdateTime(long companyId, Date lastUpdateTime);

    SyncCustomer queryByCustomerIdList(long companyId, List<Long> customerIds);
}
