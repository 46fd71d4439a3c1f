/*
 * Pairs a ticket with the supplier it went to, the amounts to receive and pay, a payment status
 * for each side, the transfer time and a transfer id. All fields start null and are set and read
 * only through plain accessors with no checks.
 */
package com.branedor.xline.model;

import com.branedor.xline.enums.PaymentStatus;

import java.util.Date;

/**
 * 被中转运单
 * */
public class TransferedTicket extends BaseModel{

	/**
	 * Java serialization compares this value on read; changing it breaks reading of instances
	 * serialized earlier.
	 */
	private static final long serialVersionUID = -7744319724909747958L;
	
	private SupplierCompany supplier;
	
	/**
	 * The receive and pay amounts are independent Longs. Nothing here computes one from the other
	 * or keeps them in step with receiveStatus and payStatus.
	 */
	private Long receiveAmount;
	
	private Long payAmount;
	
	private PaymentStatus receiveStatus;
	
	private PaymentStatus payStatus;
	
	private Ticket ticket;
	
	private Date transferTime;
	
	/**
	 * The only id held here; no link to any other object is enforced, so it stays null unless
	 * setTransferId is called.
	 */
	private Long transferId;
	

	public Ticket getTicket() {
		return ticket;
	}

	public void setTicket(Ticket ticket) {
		this.ticket = ticket;
	}

	public SupplierCompany getSupplier() {
		return supplier;
	}

	public void setSupplier(SupplierCompany supplier) {
		this.supplier = supplier;
	}

	public Long getReceiveAmount() {
		return receiveAmount;
	}

	public void setReceiveAmount(Long receiveAmount) {
		this.receiveAmount = receiveAmount;
	}

	public Long getPayAmount() {
		return payAmount;
	}

	public void setPayAmount(Long payAmount) {
		this.payAmount = payAmount;
	}

	public PaymentStatus getReceiveStatus() {
		return receiveStatus;
	}

	public void setReceiveStatus(PaymentStatus receiveStatus) {
		this.receiveStatus = receiveStatus;
	}

	public PaymentStatus getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(PaymentStatus payStatus) {
		this.payStatus = payStatus;
	}

	public Date getTransferTime() {
		return transferTime;
	}

	public void setTransferTime(Date transferTime) {
		this.transferTime = transferTime;
	}

	
	public Long getTransferId() {
		return transferId;
	}

	
	public void setTransferId(Long transferId) {
		this.transferId = transferId;
	}
	
}
