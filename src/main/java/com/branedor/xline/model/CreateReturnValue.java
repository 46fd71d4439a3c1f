/*
 * Returned when an order is created, carrying the new ticket id and the ids of the shipper and
 * consignee customers.
 */
package com.branedor.xline.model;

/**
 * 订单创建时返回
 */
public class CreateReturnValue extends BaseModel {
	private static final long serialVersionUID = 8475404414874234015L;

	private Long shipperCustomerId;

	private Long consigneeCustomerId;

	private Long ticketId;

	public Long getTicketId() {
		return ticketId;
	}


	public void setTicketId(Long ticketId) {
		this.ticketId = ticketId;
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

	/**
	 * Takes a primitive long, so it cannot store null; passing a null Long here throws
	 * NullPointerException on unboxing.
	 */
	public void setConsigneeCustomerId(long consigneeCustomerId) {
		this.consigneeCustomerId = consigneeCustomerId;
	}

}
