/*
 * Groups the amounts for one paid-on-behalf cargo record, with the ticket and handling user ids
 * that link it to other records.
 */
package com.branedor.xline.model;

public class PayCargoInfo extends BaseModel{
	
	private static final long serialVersionUID = 618035467149040568L;
	
	private Long payCargo;	//代付款
	
	private Long ticketId;	//运单ID
	
	private Long handleUserId;		//经手人ID
	
	private Long feeIncome ;   //手续费
	/**
	 * Only calls the BaseModel no-argument constructor, so all four fields stay null until set.
	 */
	public PayCargoInfo() {
		super();
	}

	public Long getPayCargo() {
		return payCargo;
	}

	public void setPayCargo(Long payCargo) {
		this.payCargo = payCargo;
	}

	public Long getTicketId() {
		return ticketId;
	}

	public void setTicketId(Long ticketId) {
		this.ticketId = ticketId;
	}

	public Long getHandleUserId() {
		return handleUserId;
	}

	public void setHandleUserId(Long handleUserId) {
		this.handleUserId = handleUserId;
	}

	public Long getFeeIncome() {
		return feeIncome;
	}

	public void setFeeIncome(Long feeIncome) {
		this.feeIncome = feeIncome;
	}

	
	
	
	
}
