/*
 * Carries the filters for a ticket search: the handling user, a start and end time, a sign-receipt
 * status, a keyword and a TicketSort order; every field starts null.
 */
package com.branedor.xline.model;

import com.branedor.xline.enums.SignReceiptStatus;
import com.branedor.xline.enums.TicketSort;

import java.util.Date;

public class BackTicketSearch extends BaseModel{
	private static final long serialVersionUID = -5236633544402596609L;
	private Long handleUserId;
	/**
	 * Dates are stored exactly as given, without the day-boundary rounding that
	 * ComplexTicketSearch applies to its creation dates.
	 */
	private Date startTime;
	private Date endTime;
	/**
	 * Declared without private, so classes in this package can read or assign it directly,
	 * bypassing the accessors.
	 */
	SignReceiptStatus signReceiptStatus;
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

	public SignReceiptStatus getSignReceiptStatus() {
		return signReceiptStatus;
	}

	public void setSignReceiptStatus(SignReceiptStatus signReceiptStatus) {
		this.signReceiptStatus = signReceiptStatus;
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
