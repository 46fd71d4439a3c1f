/*
 * Declares ticket transfer operations: creating, changing and deleting a transfer from an
 * UploadTicketTransfer, sending SMS for a transfer, and paged queries for transfers, receivers,
 * customers and transferred tickets. Some calls take a company id and others a user id, so callers
 * must pass the matching one.
 */
package com.branedor.xline.service;

import com.branedor.xline.model.Customer;
import com.branedor.xline.model.Paginator;
import com.branedor.xline.model.ReceiveTicketTransfer;
import com.branedor.xline.model.TicketTransfer;
import com.branedor.xline.model.TicketTransferCondition;
import com.branedor.xline.model.TransferedTicket;
import com.branedor.xline.model.UploadTicketTransfer;

/**
 * 中转
 */
public interface TicketTransferService {

    long transfer(long companyId, UploadTicketTransfer uploadTicketTransfer);

    long sendSmsToBluePage(long companyId, long transferId);

    long modifyTransfer(long userId,UploadTicketTransfer transfer);

    /**
     * Deletion takes the whole upload object rather than an id, and returns a long.
     */
    long deleteTransfer(long userId,UploadTicketTransfer transfer);

    /**
     * 接收中转货物列表
     * @param userId
     * @return
     */
    @Deprecated
    Paginator<TicketTransfer> queryTransferList(long companyId,long userId, long pageNo,long pageSize);

    /**
     * 中转info详情
     * @param transferId
     * @return
     */
    TicketTransfer queryById(long userId,long transferId);

    /**
     * Pages by page number only; the page size is left to the implementation.
     */
    Paginator<ReceiveTicketTransfer> queryReceiverList(long userId, long ticketId, long pageNo);

    Paginator<Customer> queryMyTransferCustomer(long userId, String keyword,long pageNo,long pageSize);

    TransferedTicket queryTransferedTicket(Long userId);

    /**
     *条件查询中转已签收列表
     * @param userId
     * @param condition
     * @return
     */
    Paginator<TransferedTicket> queryTransferedTicketList(long userId, TicketTransferCondition condition, long pageNo, long pageSize);

    @Deprecated
    Paginator<TicketTransfer> queryTransferListByCondition(long companyId, TicketTransferCondition condition, long pageNo, long pageSize);
}
