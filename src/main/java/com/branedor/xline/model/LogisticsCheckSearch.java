/*
 * Holds search criteria for a logistics check query: a handling user id, a time window, a cargo
 * status, a free-text keyword and a sort order. Each field is stored and returned unchanged by its
 * getter and setter pair. Nothing here validates or combines the fields, so a null in any of them
 * is kept as is, and what it means is left to the code that reads the object.
 */
package com.branedor.xline.model;

import com.branedor.xline.enums.CargoStatus;
import com.branedor.xline.enums.TicketSort;

import java.util.Date;

public class LogisticsCheckSearch extends BaseModel {
    private static final long serialVersionUID = -3224607216840023597L;

    /**
     * Id of the handling user to filter on; it is a boxed Long, so null is a possible value.
     */
    private Long handleUserId;
    private Date startTime;
    private Date endTime;
    /**
     * Unlike the other fields this one has package access, so classes in com.branedor.xline.model can
     * set it without going through the setter.
     */
    CargoStatus cargoStatus;

    private String keyword;
    private TicketSort ticketSort;

    public Long getHandleUserId() {
        return handleUserId;
    }

    public void setHandleUserId(Long handleUserId) {
        this.handleUserId = handleUserId;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public CargoStatus getCargoStatus() {
        return cargoStatus;
    }

    public void setCargoStatus(CargoStatus cargoStatus) {
        this.cargoStatus = cargoStatus;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public TicketSort getTicketSort() {
        return ticketSort;
    }

    public void setTicketSort(TicketSort ticketSort) {
        this.ticketSort = ticketSort;
    }
}
