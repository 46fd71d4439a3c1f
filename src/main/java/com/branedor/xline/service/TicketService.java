/*
 * Declares the ticket operations: creating, changing and deleting tickets from an UploadTicket,
 * settling freight and cargo payments, and many paged searches. Most searches follow one pattern:
 * a company id, a search object, then pageNo and pageSize, returning a Paginator. The bill
 * searches instead return a PaginatorWithSum that carries a TicketChargeTotal beside the page.
 * Batch calls take either a BatchInfo or a list of ticket ids. Only create, createReturnObject,
 * modify, delete, settle and batchSettleFreight declare the checked TicketException.
 */
package com.branedor.xline.service;

import com.branedor.xline.enums.CostType;
import com.branedor.xline.enums.PaymentForCargoSearchStatus;
import com.branedor.xline.enums.PaymentForCargoStatus;
import com.branedor.xline.exception.TicketException;
import com.branedor.xline.model.BatchInfo;
import com.branedor.xline.model.BillAdvanceTicketSearch;
import com.branedor.xline.model.BillFreightTicketSearch;
import com.branedor.xline.model.BillTicketSearch;
import com.branedor.xline.model.ComplexTicketSearch;
import com.branedor.xline.model.CostTypeTicketCharge;
import com.branedor.xline.model.CreateReturnValue;
import com.branedor.xline.model.CustomerCheck;
import com.branedor.xline.model.DeleteTicketCondition;
import com.branedor.xline.model.NeedTransferTicketSearch;
import com.branedor.xline.model.Paginator;
import com.branedor.xline.model.PaginatorWithSum;
import com.branedor.xline.model.PaginatorWithTotal;
import com.branedor.xline.model.ReceiveTicket;
import com.branedor.xline.model.ShiftTicketCustomer;
import com.branedor.xline.model.SupplierCheck;
import com.branedor.xline.model.Ticket;
import com.branedor.xline.model.TicketCharge;
import com.branedor.xline.model.TicketChargeTotal;
import com.branedor.xline.model.TicketCondition;
import com.branedor.xline.model.TicketCost;
import com.branedor.xline.model.TicketDetail;
import com.branedor.xline.model.TicketLog;
import com.branedor.xline.model.TicketSearch;
import com.branedor.xline.model.TicketSearchByCustomer;
import com.branedor.xline.model.TicketSearchBySupplier;
import com.branedor.xline.model.UploadTicket;
import com.branedor.xline.model.WebSearchTicketCondition;

import java.util.Date;
import java.util.List;

/**
 * 运单相关
 */
public interface TicketService {

    /**
     * 根据用户创建货单的条件信息，返回用户想要创建的货单
     * @param userId
     * @param ticket
     * @return
     */
    long create(long userId, UploadTicket ticket) throws TicketException;

    /**
     * 根据用户创建货单的条件信息，返回用户想要创建的货单
     * @param userId
     * @param ticket
     * @return ticketId、ticketCode
     */
    CreateReturnValue createReturnObject(long userId, UploadTicket ticket) throws TicketException;

    /**
     * Takes the same UploadTicket type as create, keyed by user id, and can fail with
     * TicketException.
     */
    void modify(long userId, UploadTicket ticket) throws TicketException;

    /**
     * Deletes by a single ticket id and declares TicketException.
     */
    void delete(long userId, long ticketId) throws TicketException;

    /**
     * Deletes by a DeleteTicketCondition; unlike delete it declares no checked exception, so any
     * failure here can only surface as an unchecked exception.
     */
    void deleteTicket(long userId, DeleteTicketCondition condition);

    /**
     * 货单支付运费、提货费
     * @param userId
     * @param ticketId
     * @param isFreight	true--支付运费  false--支付提货费
     * @param isAdvance true--使用预付款支付  false--不使用
     * @throws TicketException
     */
    @Deprecated
    void settle(long userId, long ticketId, boolean isFreight, boolean isAdvance)
            throws TicketException;


    /**
     * 根据查询码,获取货单
     * @param userId
     * @param ticketCode
     * @return
     */
    TicketDetail queryByCode(long userId, String ticketCode);

    /**
     * 根据id获取货单详情
     * @param userId
     * @param ticketId
     * @return
     */
    TicketDetail queryById(long userId, long ticketId);

    /**
     * 查询
     * @param userId
     * @param siteId
     * @return
     */
    Paginator<Ticket> queryWaitTransfer(long userId, long siteId, long pageNo, long pageSize);

    /**
     * Takes one PaymentForCargoStatus for the whole list of ticket ids, acting as the given user.
     */
    void modifyPaymentForCargoStatus(long userId, List<Long> ticketIds, PaymentForCargoStatus status);


    /**
     * Takes only a company id and returns a single ReceiveTicket rather than a page.
     */
    ReceiveTicket queryReceiverList(long companyId);

    /*费用明细修改*/
    void modifyCostData(long companyId, long ticketId, CostType costType, long costMoney);

    /**
     * 应付转入库接收货款
     * @param companyId
     * @param charge		总费用  （代收款   削骨费   其他费用 ）
     */
    void payPaymentForCargo(long companyId, TicketCharge charge);

    /**
     * 修改快递费用的接收站
     * @param siteId
     * @param userId
     * @param ticketId
     */
    void payPaymentForCargoReceiveFee(long companyId, long siteId, long userId, long ticketId,
            Long receiveSiteId);

    /**
     * 我的待提货接收货款
     * @param companyId
     * @param charge		总费用  （代收款   削骨费   其他费用 ）
     */
    void receivePaymentForCargo(long companyId, TicketCharge charge);

    /**
     * Paged by site like queryWaitTransfer, but keyed by company id instead of user id.
     */
    Paginator<Ticket> queryWaitStartList(long companyId, long siteId, long pageNo, long pageSize);

    /**
     * 运费搜索
     * @param search 搜索对象
     * @param companyId
     * @return
     */
    Paginator<Ticket> search(long companyId, TicketSearch search, long pageNo, long pageSize);

    /**
     * The bill searches from here to searchByReturnTicketPay share one signature: a
     * BillTicketSearch plus paging, returning the page together with a TicketChargeTotal. There is
     * one method per payment kind: monthly, per order, transfer charge, advance, pick-up and
     * return ticket.
     */
    PaginatorWithSum<Ticket, TicketChargeTotal> searchByMonthlyPay(long companyId, BillTicketSearch search, long pageNo, long pageSize);

    PaginatorWithSum<Ticket, TicketChargeTotal> searchByOrderPay(long companyId, BillTicketSearch search, long pageNo, long pageSize);

    PaginatorWithSum<Ticket, TicketChargeTotal> searchByTransferCharge(long companyId, BillTicketSearch search, long pageNo, long pageSize);

    PaginatorWithSum<Ticket, TicketChargeTotal> searchByAdvance(long companyId, BillTicketSearch search, long pageNo, long pageSize);

    PaginatorWithSum<Ticket, TicketChargeTotal> searchByPickUpPay(long companyId, BillTicketSearch search, long pageNo, long pageSize);

    PaginatorWithSum<Ticket, TicketChargeTotal> searchByReturnTicketPay(long companyId, BillTicketSearch search, long pageNo, long pageSize);

    /**
     * The customer and supplier searches return a plain Paginator. queryByCustomer and
     * queryBySupplier below take the same search types but return CustomerCheck and SupplierCheck.
     */
    Paginator<Ticket> searchByCustomer(long companyId, TicketSearchByCustomer search, long pageNo, long pageSize);

    Paginator<Ticket> searchBySupplier(long companyId, TicketSearchBySupplier search, long pageNo, long pageSize);

    /**
     * 运费搜索，必须以客户为条件，单个客户的搜索功能，同时统计该客户合计值
     * @param companyId
     * @param search
     * @return
     */
    CustomerCheck queryByCustomer(long companyId, TicketSearchByCustomer search, long pageNo, long pageSize);

    /**
     * 运费搜索，必须以供应商为条件，单个供应商的搜索功能，同时统计该供应商合计值
     * @param companyId
     * @param search
     * @return
     */
    SupplierCheck queryBySupplier(long companyId, TicketSearchBySupplier search, long pageNo, long pageSize);

    /**
     * Takes pageNo but no pageSize, so the page size is left to the implementation.
     */
    Paginator<Ticket> queryMyCreateTicketList(long companyId, long userId, long pageNo);

    /**
     * Adds a start and end time to queryMyCreateTicketList's arguments and likewise has no
     * pageSize.
     */
    Paginator<Ticket> queryMyCreateTicketListByTimeRange(long companyId, Date startTime, Date endTime, long userId, long pageNo);

    /**
     * 我的待中转列表
     * @param companyId
     * @param query 精准查询条件
     * @param keyword
     * @param code 达到地点
     * @param pageNo
     * @param pageSize
     * @return
     */
    Paginator<Ticket> queryNeedTransferTicketList(long companyId, NeedTransferTicketSearch query, String keyword, String code, long pageNo, long pageSize);

    /**
     * 查询货单日志
     * @param ticketId
     * @return
     */
    List<TicketLog> queryTicketLog(long companyId, long ticketId);

    /**
     * companyId is a boxed Long here while queryTicketLog takes a primitive long, so null can be
     * passed to this variant.
     */
    List<TicketLog> queryTicketLogByTicketCode(Long companyId, String ticketCode);

    /**
     * 条件查询货单日志
     */
    List<TicketLog> queryTicketLogByCondition(WebSearchTicketCondition condition);

    /**
     * 条件查询只需要货单编号
     */
    List<TicketLog> queryTicketLogByOnlyTicketCode(String ticketCode);

    /**
     * Looks logs up by a shipper ticket code string, not by the ticket code that
     * queryTicketLogByTicketCode takes.
     */
    List<TicketLog> queryShipperTicketLogByCode(long companyId, String shipperTicketCode);

    /**
     * userId is a nullable Long, and no ticket id is passed: only the company, the user and the
     * memo text.
     */
    void createTicketMemo(long companyId, Long userId, String memo);

    /**
     * 客户端根据货单查询查询码和客户电话号码查询货物信息
     * @param companyId
     * @param keyword	可以是查询码or电话号码
     * @return
     */
    Paginator<Ticket> queryByKeyword(long companyId, String keyword, long pageNo, long pageSize);

    /**
     * 移交客户
     * @param companyId
     * @param shiftTicketCustomer
     */
    void shiftCustomer(long companyId, ShiftTicketCustomer shiftTicketCustomer);

    /**
     * 我的待签收
     * @param companyId
     * @param keyword 查询码or电话号码
     */
    Paginator<Ticket> queryWaitSignByKeyword(long companyId, String keyword, long pageNo, long pageSize);

    /**
     * 待起运列表(权限整合)
     * @param companyId
     * @param siteId
     * @return
     */
    @Deprecated
    Paginator<Ticket> queryWaitLoadList(long companyId, long siteId, long pageNo, long pageSize);

    /**
     * 待起运列表(个人权限)
     * @param companyId
     * @param siteId
     * @return
     */
    Paginator<Ticket> queryWaitLoadListByToSiteId(long companyId, long siteId, List<Long> toSiteIds,
            long pageNo, long pageSize);

    /**
     * 待签收列表(权限整合)
     * @param companyId
     * @param siteId
     * @return
     */
    @Deprecated
    Paginator<Ticket> queryWaitSignList(long companyId, long siteId, long pageNo, long pageSize);

    /**
     * 收货列表
     * @param companyId
     * @param siteId
     * @param pageNo
     * @param pageSize
     * @return
     */
    Paginator<Ticket> queryStoreListBySiteId(long companyId, long siteId, long pageNo, long pageSize);

    /**
     * Takes queryStoreListBySiteId's arguments plus a from code and a to code.
     */
    Paginator<Ticket> queryStoreListByFromToCodeAndSiteId(long companyId, long siteId,
            String fromCode, String toCode, long pageNo, long pageSize);

    /**
     * 待中转货单查询简讯黄页列表
     * @param companyId
     * @param condition
     * @param pageNo
     * @param pageSize
     * @return
     */
    Paginator<Ticket> queryDestinationInStoreTicket(
            long companyId,
            TicketCondition condition, long pageNo, long pageSize);

    /**
     * 已中转待签收货单查询简讯黄页列表
     * @param companyId
     * @param condition
     * @param pageNo
     * @param pageSize
     * @return
     */
    Paginator<Ticket> querySourceInStoreTicket(
            long companyId,
            TicketCondition condition, long pageNo, long pageSize);

    /**
     * 查询货单详细信息
     * @param condition
     * @return
     */
    List<TicketDetail> querySimpleDetailCondition(WebSearchTicketCondition condition);

    /**
     * Single-ticket form of querySimpleDetailCondition, keyed by company and ticket id.
     */
    TicketDetail querySimpleDetailById(long companyId, long ticketId);

    /**
     * Takes a list of CostTypeTicketCharge entries, so charges of several cost types go through in
     * one call.
     */
    void actualSettle(long companyId, List<CostTypeTicketCharge> chargeList);

    /**
     * Adds a PaymentForCargoSearchStatus filter to the usual TicketSearch and paging arguments.
     */
    Paginator<Ticket> searchPaymentForCargo(long companyId, TicketSearch search,
            PaymentForCargoSearchStatus status, long pageNo, long pageSize);

    Paginator<Ticket> searchTransferCharge(long companyId, TicketSearch search, long pageNo, long pageSize);

    /**
     * Takes the same arguments as searchTransferCharge; the choice of method alone selects the
     * variant.
     */
    Paginator<Ticket> searchTransferChargeByCreateTicketSite(long companyId, TicketSearch search,
            long pageNo, long pageSize);

    /**
     * complexSearch is the one method here that takes a ComplexTicketSearch; like the bill
     * searches, it returns a TicketChargeTotal with the page.
     */
    PaginatorWithSum<Ticket, TicketChargeTotal> complexSearch(long companyId, ComplexTicketSearch search, long pageNo, long pageSize);

    /**
     * searchInsuranceFee, searchRebate and searchCommission share one TicketSearch-plus-paging
     * signature and return plain Paginator pages.
     */
    Paginator<Ticket> searchInsuranceFee(long companyId, TicketSearch search, long pageNo, long pageSize);

    Paginator<Ticket> searchRebate(long companyId, TicketSearch search, long pageNo, long pageSize);

    Paginator<Ticket> searchCommission(long companyId, TicketSearch search, long pageNo, long pageSize);

    /**
     * Returns a PaginatorWithTotal of TicketCost rows rather than tickets; searchFreightRaising
     * below has the same shape.
     */
    PaginatorWithTotal<TicketCost> searchDiscount(long companyId, TicketSearch search,
            long pageNo, long pageSize);

    PaginatorWithTotal<TicketCost> searchFreightRaising(long companyId, TicketSearch search,
            long pageNo, long pageSize);

    /**
     * Keyed by user id and declares TicketException, unlike the company-keyed batchBy calls below.
     */
    void batchSettleFreight(long userId, List<Long> ticketIdList) throws TicketException;

    /**
     * The six batchBy calls match the six bill searches above by name, and each takes a BatchInfo
     * for the company.
     */
    void batchByMonthlyPay(long companyId, BatchInfo batchInfo);

    void batchByOrderPay(long companyId, BatchInfo batchInfo);

    void batchByTransfer(long companyId, BatchInfo batchInfo);

    void batchByAdvance(long companyId, BatchInfo batchInfo);

    void batchByPickUpPay(long companyId, BatchInfo batchInfo);

    void batchByReturnTicketPay(long companyId, BatchInfo batchInfo);

    /**
     * This call and batchSettleTransferFreight both take a user id and a ticket id list and
     * declare no checked exception.
     */
    void batchSettleGatheringTransferFreight(long userId, List<Long> ticketIdList);

    void batchSettleTransferFreight(long userId, List<Long> ticketIdList);

    // 我的预付款
    Paginator<Ticket> searchAdvance(long companyId, TicketSearch search, long pageNo, long pageSize);

    /**
     * Keyed by company id, whereas batchSettleFreight takes a user id.
     */
    void batchSettleAdvance(long companyId, List<Long> ticketIdList);

    /**
     * Advance search on a BillAdvanceTicketSearch instead of the TicketSearch used by
     * searchAdvance.
     */
    Paginator<Ticket> searchAdvanceByBillSearch(long companyId, BillAdvanceTicketSearch search,
            long pageNo, long pageSize);

    // 提货结算
    void settlePickupFreight(long companyId, long userId, List<Long> ticketIdList);

    /**
     * 搜索生成运费单时已收货单并且为提货弟子的货单（公司只搜索以本站为到达站的）
     * @param companyId
     * @param search
     * @param pageNo
     * @param pageSize
     * @return
     */
    Paginator<Ticket> searchByBillSearchInReveiveFreightSite(long companyId, BillFreightTicketSearch search, long pageNo, long pageSize);

    /**
     * 搜索创建运费单时已收货单并且为提货弟子的货单（公司只搜索以本站为创建站的）
     * @param companyId
     * @param search
     * @param pageNo
     * @param pageSize
     * @return
     */
    Paginator<Ticket> searchByBillSearchInCreateSite(long companyId, BillFreightTicketSearch search, long pageNo, long pageSize);
}
