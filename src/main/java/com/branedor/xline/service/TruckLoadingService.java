/*
 * Declares truck loading calls for a company: create a loading, load or unload tickets on it by id
 * lists, start it, generate a contract, and query its tickets, totals and lists. The create, load,
 * start and contract calls throw the checked TruckLoadingException, while the query calls declare
 * none. Several queries take a nullable Long siteId beside the loading id.
 */
package com.branedor.xline.service;

import com.branedor.xline.enums.TruckLoadingStatus;
import com.branedor.xline.exception.TruckLoadingException;
import com.branedor.xline.model.Contract;
import com.branedor.xline.model.Paginator;
import com.branedor.xline.model.Route;
import com.branedor.xline.model.Ticket;
import com.branedor.xline.model.TicketTotal;
import com.branedor.xline.model.TruckLoading;
import com.branedor.xline.model.TruckLoadingSearch;
import com.branedor.xline.model.TruckLoadingTicketCondition;
import com.branedor.xline.model.TruckLoadingTotal;
import com.branedor.xline.model.UploadTruckLoading;

import java.util.Date;
import java.util.List;

public interface TruckLoadingService {

    /**
     * 根据条件查询车次列表DTO
     * @param companyId
     * @param condition
     * @return
     */
    List<TruckLoading> queryTruckLoadingList(long companyId, TruckLoadingStatus condition);

    void generatorContract(long companyId, Contract contract) throws TruckLoadingException;

    @Deprecated
    long createTruckLoading(long userId, Long siteId, Route route) throws TruckLoadingException;

    /**
     * Keyed by user id, unlike load and start, which take a company id.
     */
    long create(long userId, UploadTruckLoading loading) throws TruckLoadingException;

    /**
     * Both ticket lists go in one call, so one call can add some tickets to the loading and take
     * others off it.
     */
    void load(long companyId, long truckLoadingId, List<Long> loadTicketIds, List<Long> unloadTicketIds)
            throws TruckLoadingException ;

    /**
     * Keyed by company and loading id only; any failure is reported through TruckLoadingException.
     */
    void start(long companyId, long truckLoadingId) throws TruckLoadingException;

    /**
     * 根据查询信息查询运单列表
     * @param companyId
     * @param truckLoadingId
     * @param siteId
     * @return
     */
    List<Ticket> queryWaitCheckTicketListById(long companyId, long truckLoadingId, Long siteId);

    /**
     *查询运单列表
     * @param condition
     * @return
     */
    Paginator<Ticket> queryTicketListByCondition(long companyId, TruckLoadingTicketCondition condition, long pageNo, long pageSize);

    /**
     * siteId is a boxed Long, so callers may pass null, and the implementation decides what null
     * means.
     */
    TicketTotal queryTotal(long companyId, long truckLoadingId, Long siteId);

    /**
     * 根据车次车次单号与车辆搜索车次
     * @param companyId
     * @param search
     * @param pageNo
     * @param pageSize
     * @return
     */
    Paginator<TruckLoading> queryTruckLoadingListBySearch(long companyId, TruckLoadingSearch search, long pageNo, long pageSize);

    /**
     * Takes a nullable siteId, a start and end time and paging.
     */
    Paginator<TruckLoading> queryStartTruckLoadingList(long companyId,Long siteId, Date startTime, Date endTime,long pageNo,long pageSize);

    /**
     * Takes a single ticket id and no loading id, unlike load, which names the loading.
     */
    void loadTicket(long companyId, long ticketId);

    /**
     * Takes queryTotal's arguments but returns a TruckLoadingTotal instead of a TicketTotal.
     */
    TruckLoadingTotal queryTruckLoadingTotal(long companyId, long truckLoadingId, Long siteId);

    /**
     * 查询始发信息
     * @param companyId
     * @param truckLoadingId
     * @param siteId
     * @return
     */
    Paginator<Ticket> queryTicketListByTruckLoadingId(long companyId, long truckLoadingId, Long siteId,
            long pageNo, long pageSize);

    /**
     * 查询可用于提货派车的车次
     * @param companyId
     * @param siteId
     * @return
     */
    List<TruckLoading> queryAvailableTruckLoadingList(long companyId,long siteId);

    /**
     * 查询可用与提货的车次
     * @param companyId
     * @param ticketId
     * @return
     */
    List<TruckLoading> queryAvailableTruckLoadingListByTicketId(long companyId, long ticketId);

    /**
     * 查询不在途的车次
     * @param companyId
     * @return
     */
    List<TruckLoading> queryWaitCheckTruckLoadingList(long companyId);

}
