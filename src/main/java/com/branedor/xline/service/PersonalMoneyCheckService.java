package com.branedor.xline.service;

import com.branedor.xline.enums.CostType;
import com.branedor.xline.model.Borrow;
import com.branedor.xline.model.CheckedBorrowCondition;
import com.branedor.xline.model.CheckedTicket;
import com.branedor.xline.model.CheckedTicketCondition;
import com.branedor.xline.model.MoneyCheckedCondition;
import com.branedor.xline.model.Paginator;
import com.branedor.xline.model.PersonalTicketMoneyTotal;
import com.branedor.xline.model.Ticket;

import java.util.Date;
import java.util.List;

/**
 * 个人货款核账service接口
 *
 */
public interface PersonalMoneyCheckService {

    /**
     * 借支/备用金
     */
    long addBorrow(long userId,long checkedUserId,long total);

    /**
     * 总共已核金额
     */
    @Deprecated
    PersonalTicketMoneyTotal queryHistoryTotalByUserId(long userId,long targetUserId,Date startDate,Date endDate);

    /**
     * 已核单据
     */
    @Deprecated
    Paginator<Ticket> queryHistoryCheckTicketListByCostType(long userId,long targetUserId,CostType costType,Date startDate,Date endDate,long pageNum,long pageSize);

    /**
     * 总共未核金额
     */
    PersonalTicketMoneyTotal queryTotalByUserId(long userId,long targetUserId);

    /**
     * 待核单据
     */
    Paginator<Ticket> queryWaitCheckTicketListByCostType(long userId,long targetUserId,CostType costType,long pageNum,long pageSize);

    /**
     * 一键核账(核对查询出来的所有未核单据)
     */
    void writeOffAll(long userId, long targetUserId);

    /**
     * 完整的借支列表
     */
    @Deprecated
    List<Borrow> queryHistoryBorrowList(long userId,long targetUserId,Long oldestId, Date startDate, Date endDate);

    /**
     * 待核借支列表
     */
    List<Borrow> queryWaitCheckBorrowList(long userId,Long oldestId,Long pageSize);

    /**
     * 已核单据列表(带条件)
     */
    Paginator<CheckedTicket> queryHistoryCheckTicketListByCondition(long userId, CheckedTicketCondition condition, long pageNum, long pageSize);

    /**
     * 借支列表(带条件)
     */
    Paginator<Borrow> queryHistoryBorrowListByCondition(long userId, CheckedBorrowCondition condition, long pageNum, long pageSize);

    /**
     * 已核统计(带条件)
     */
    PersonalTicketMoneyTotal queryHistoryTotalByCondition(long userId, MoneyCheckedCondition condition);
}
