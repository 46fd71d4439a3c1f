/*
 * Declares checks of payment for cargo and freight: batch updates of PayCargoInfo lists, paged and
 * exported ticket searches, and per-customer, per-supplier and per-site totals. Most total queries
 * take a CommonCondition; checkCustomerPayForCargoByBoss takes explicit start and end dates
 * instead.
 */
package com.branedor.xline.service;

import com.branedor.xline.model.CommonCondition;
import com.branedor.xline.model.LogisticsCheckSearch;
import com.branedor.xline.model.LogisticsCheckTotal;
import com.branedor.xline.model.Paginator;
import com.branedor.xline.model.PayCargoInfo;
import com.branedor.xline.model.Ticket;

import java.util.Date;
import java.util.List;

public interface LogisticsCheckService {
    /**
     * Takes a whole list of PayCargoInfo in one call; modifyBatchReceiveCargo takes the same list
     * type.
     */
    void modifyBatchPayCargo(long userId, List<PayCargoInfo> payCargoInfoList);

    void modifyBatchReceiveCargo(long userId, List<PayCargoInfo> payCargoInfoList);

    Paginator<Ticket> queryPayForCargoList(long userId, LogisticsCheckSearch search, long pageNum, long pageSize);

    /**
     * Returns one String for the search, while searchForPrintCargo returns a List of strings for
     * the same search.
     */
    String searchForExportCargo(long userId, LogisticsCheckSearch search);

    List<String> searchForPrintCargo(long userId, LogisticsCheckSearch search);
    
    /**
     * Takes a LogisticsCheckSearch, unlike the check methods below, which take an id and a
     * CommonCondition.
     */
    LogisticsCheckTotal querySitePayForCargo(long userId,LogisticsCheckSearch search);

    LogisticsCheckTotal checkCustomerPayForCargo(long userId, Long customerId, CommonCondition condition);

    LogisticsCheckTotal checkSupplierFreight(long userId, Long supplierId, CommonCondition condition);
    
    LogisticsCheckTotal checkCustomerFreight(long userId, Long supplierId, CommonCondition condition);

    LogisticsCheckTotal checkPayForCargoBySupplier(long userId, Long supplierId, CommonCondition condition);

    LogisticsCheckTotal checkSitePayForCargo(long userId, Long siteId, CommonCondition condition);

    /**
     * Takes start and end Dates directly rather than a CommonCondition.
     */
    LogisticsCheckTotal checkCustomerPayForCargoByBoss(long userId, Long customerId, Date startDate, Date endDate);
}
