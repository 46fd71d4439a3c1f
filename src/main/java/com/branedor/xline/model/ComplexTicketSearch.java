/*
 * Holds the criteria for a combined ticket search: creation time range, keyword, sort order,
 * handler, origin and destination sites, payment status and type, shipper and consignee customers
 * and a payment-for-cargo flag. Only the two creation-time setters do real work: they widen the
 * given dates to whole days. Because of this, the getters do not return the raw value that was
 * passed in.
 */
package com.branedor.xline.model;

import com.branedor.xline.enums.PaymentStatus;
import com.branedor.xline.enums.PaymentType;
import com.branedor.xline.enums.TicketSort;

import java.util.Calendar;
import java.util.Date;

public class ComplexTicketSearch extends BaseModel {
	private static final long serialVersionUID = 1255587798811900803L;
	private Date createStartTime;
	private Date createEndTime;
	private String keyword;
	private TicketSort ticketSort;
	private Long handleUserId;
	private Long createSiteId;
	private Long toSiteId;
	private PaymentStatus ticketPayStatus;
	private PaymentType paymentType;
	private Long shipperCustomerId;
	private Long consigneeCustomerId;
	/**
	 * Boxed, so it has three states: true, false or null.
	 */
	private Boolean isPaymentForCargo;

	public Long getCreateSiteId() {
		return createSiteId;
	}

	public void setCreateSiteId(Long createSiteId) {
		this.createSiteId = createSiteId;
	}

	public Long getToSiteId() {
		return toSiteId;
	}

	public void setToSiteId(Long toSiteId) {
		this.toSiteId = toSiteId;
	}

	public PaymentStatus getTicketPayStatus() {
		return ticketPayStatus;
	}

	public void setTicketPayStatus(PaymentStatus ticketPayStatus) {
		this.ticketPayStatus = ticketPayStatus;
	}

	public PaymentType getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(PaymentType paymentType) {
		this.paymentType = paymentType;
	}

	public Long getShipperCustomerId() {
		return shipperCustomerId;
	}

	public void setShipperCustomerId(Long shipperCustomerId) {
		this.shipperCustomerId = shipperCustomerId;
	}

	public Long getConsigneeCustomerId() {
		return consigneeCustomerId;
	}

	public void setConsigneeCustomerId(Long consigneeCustomerId) {
		this.consigneeCustomerId = consigneeCustomerId;
	}

	public Boolean getIsPaymentForCargo() {
		return isPaymentForCargo;
	}

	public void setIsPaymentForCargo(Boolean isPaymentForCargo) {
		this.isPaymentForCargo = isPaymentForCargo;
	}

	public Date getCreateStartTime() {
		return createStartTime;
	}

	public Date getCreateEndTime() {
		return createEndTime;
	}

	/**
	 * Rounds down to midnight in the JVM default time zone, keeping the input's milliseconds, so
	 * 14:30:15.250 becomes 00:00:00.250 of the same day; a null input is stored as null.
	 */
	public void setCreateStartTime(Date startTime) {
		this.createStartTime = startTime;
		if (startTime != null) {
			Calendar c = Calendar.getInstance();
			c.setTime(startTime);
			c.set(Calendar.HOUR_OF_DAY, 0);
			c.set(Calendar.MINUTE, 0);
			c.set(Calendar.SECOND, 0);
			createStartTime = c.getTime();
		}
	}

	/**
	 * Rounds up to 23:59:59 of the given day, keeping the input's milliseconds, so the range
	 * covers the whole end day; for example 08:05:00.000 becomes 23:59:59.000. Null stays null.
	 */
	public void setCreateEndTime(Date endTime) {
		this.createEndTime = endTime;
		if (endTime != null) {
			Calendar cEnd = Calendar.getInstance();
			cEnd.setTime(endTime);
			cEnd.set(Calendar.HOUR_OF_DAY, 23);
			cEnd.set(Calendar.MINUTE, 59);
			cEnd.set(Calendar.SECOND, 59);
			createEndTime = cEnd.getTime();
		}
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

	public Long getHandleUserId() {
		return handleUserId;
	}

	public void setHandleUserId(Long handleUserId) {
		this.handleUserId = handleUserId;
	}
}
