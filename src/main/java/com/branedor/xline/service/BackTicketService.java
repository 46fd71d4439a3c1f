package com.branedor.xline.service;

import com.branedor.xline.enums.BackTicketStatus;
import com.branedor.xline.enums.QueryTicketStatus;
import com.branedor.xline.enums.SignReceiptStatus;
import com.branedor.xline.model.BackTicketSearch;
import com.branedor.xline.model.BackTicketTotal;
import com.branedor.xline.model.BatchInfo;
import com.branedor.xline.model.Paginator;
import com.branedor.xline.model.Ticket;
import com.branedor.xline.model.TicketLog;
import com.branedor.xline.model.TicketReceipt;

import java.util.Date;
import java.util.List;

/**
 * Ids are mixed here. Most methods take a primitive long userId, while the log and image queries
 * take a boxed Long ticket id.
 */
public interface BackTicketService {
    /**
     * 修改送单记签收状态：1.已回单 2.未回单 3.问题单
     * 
     * @param userId
     * @param ids
     * @param status
     */
    public void modifyBackTicketStatus(long userId, List<Long> ids, BackTicketStatus status);

    /**
     * 修改回单图片
     * 
     * @param id
     * @param receipt
     */
    public void updateBackTicketImage(long id, TicketReceipt receipt);

    /**
     * 送单记明细页面查询送单记日志信息
     * 
     * @param id
     */
    public List<TicketLog> searchBackTicketActionLog(Long id);

    /**
     * 查询开单得分相关信息
     * 
     * @param userId
     * @param startDate
     * @param endDate
     * @return
     */
    public BackTicketTotal searchBackTicketTotal(long userId, Date startDate, Date endDate);

    /**
     * 送单中心查询送单记列表
     * 
     * @param userId
     * @param ticketSearch
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Paginator<Ticket> searchBackTicketList(long userId, BackTicketSearch ticketSearch, long pageNum, long pageSize);

    /**
     * 送单记签收中心查询
     * 
     * @param userId
     * @param ticketSearch
     * @return
     */
    public List<String> exportBackTicketImgUrl(long userId, BackTicketSearch ticketSearch);

    /**
     * 导出送单记
     * 
     * @param userId
     * @param ticketSearch
     * @return
     */
    public String exportBackTicketXls(long userId, BackTicketSearch ticketSearch);

    /**
     * 
     * @param ticketId
     * @param companyId
     * @param status
     * @return
     */
    public Paginator<Ticket> queryBackTicketList(long ticketId, long companyId, QueryTicketStatus status, long pageNum, long pageSize);

    /**
     * 送单中心批量签出
     * 
     * @param userId
     * @param batchInfo
     * @param resentChecked
     */
    public void updateBatchBackTicketCheckOut(long userId, BatchInfo batchInfo, Boolean resentChecked);

    /**
     * Batch call, but it takes a SignReceiptStatus and a BatchInfo instead of an id list and a
     * BackTicketStatus.
     */
    public void updateBatchBackTicketStatus(long userId, SignReceiptStatus status, BatchInfo batchInfo);

    /**
     * Returns the same TicketReceipt type that updateBackTicketImage takes, so both share one
     * image model.
     */
    public List<TicketReceipt> queryBackTicketImageUrl(Long ticketId);
}
