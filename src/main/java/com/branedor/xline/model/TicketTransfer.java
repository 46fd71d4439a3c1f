/*
 * Holds one record of a waybill handed on to a partner: the source ticket's id, the partner
 * company and transfer site, the receiving address and contact, and the ticket it was turned into.
 * Money is tracked from both sides. There is a pay charge and a receive charge, each with its own
 * payment status and MoneyCheck. Every field is reached through a plain getter and setter with no
 * checks or side effects, so callers that fill the record must keep related fields consistent.
 */
package com.branedor.xline.model;

import com.branedor.xline.enums.PaymentStatus;
import com.branedor.xline.enums.PaymentType;

import java.util.Date;

/**
 * 运单中转
 */
public class TicketTransfer extends BaseModel {

    /**
     * Java serialization compares this value on read, so changing it makes previously serialized
     * instances fail with InvalidClassException.
     */
    private static final long serialVersionUID = -4024820459332844932L;

    /**
     * Boxed, so it stays null until setId is called; code that unboxes it must check for null
     * first.
     */
    private Long              id;

    /**
     * 运单ID
     */
    private Long              ticketId;

    /**
     * 中转站
     */
    private Company toPartner;

    /**
     * 中转网点
     */
    private Site              transferSite;

    /**
     * 收货地址
     */
    private String            toSiteAddress;

    /**
     * 收货联系人
     */
    private String            toSiteContactName;

    /**
     * 收货电话
     */
    private String            toSitePhone;

    /**
     * 中转费用
     */
    private Long              payCharge;

    /**
     * 中转收入
     */
    private Long              receiveCharge;

    /**
     * 收款方式
     */
    private PaymentType       paymentType;

    /**
     * 收款状态
     */
    private PaymentStatus     receivePaymentStatus;

    /**
     * 付款状态
     */
    private PaymentStatus     transferPayStatus;

    /**
     * 付款支票信息
     */
    private MoneyCheck        payMoneyCheck;

    /**
     * 收款支票信息
     */
    private MoneyCheck        receiveMoneyCheck;

    /**
     * 中转成的运单id
     */
    private Long              transferTicketId;

    /**
     * 中转成的运单code
     */
    private String            transferTicketCode;
    
    /**
     * 中转时间
     */
    private Date              Time;
    
    /**
     * 中转操作人
     */
    private User              byUserId;
    
    /**
     * 供应商Id
     */
    private Long 			  supplierCompanyId;
    
    /**
     * 中转运输费用
     */
    private Long              transferPaymentForCargo;
    
    /**
     * 是否已评价  true:评价过
     */
    private boolean 		   evaluation = false;
    
    /**
     * 中转成的运单
     */
    private Ticket   		  ticket;

    /**
     * The three toSite values are plain strings stored apart from transferSite; none of them is
     * filled from that Site, so each must be set on its own.
     */
    public String getToSitePhone() {
        return toSitePhone;
    }

    public void setToSitePhone(String toSitePhone) {
        this.toSitePhone = toSitePhone;
    }

    public String getToSiteAddress() {
        return toSiteAddress;
    }

    public void setToSiteAddress(String toSiteAddress) {
        this.toSiteAddress = toSiteAddress;
    }

    public String getToSiteContactName() {
        return toSiteContactName;
    }

    public void setToSiteContactName(String toSiteContactName) {
        this.toSiteContactName = toSiteContactName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTicketId() {
        return ticketId;
    }

    public void setTicketId(Long ticketId) {
        this.ticketId = ticketId;
    }

    public Company getToPartner() {
        return toPartner;
    }

    public void setToPartner(Company toPartner) {
        this.toPartner = toPartner;
    }

    /**
     * Reads the field spelled Time with a capital letter; the accessor pair uses the usual time
     * property name.
     */
    public Date getTime() {
        return Time;
    }

    /**
     * The parameter differs from the field only in case, so the plain assignment writes the field
     * without needing this.
     */
    public void setTime(Date time) {
        Time = time;
    }

    public PaymentType getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(PaymentType paymentType) {
        this.paymentType = paymentType;
    }

    public Long getTransferTicketId() {
        return transferTicketId;
    }

    public void setTransferTicketId(Long transferTicketId) {
        this.transferTicketId = transferTicketId;
    }

    public String getTransferTicketCode() {
        return transferTicketCode;
    }

    public void setTransferTicketCode(String transferTicketCode) {
        this.transferTicketCode = transferTicketCode;
    }

    /**
     * Returns the whole User object given to setByUserId, not a numeric id.
     */
    public User getByUserId() {
        return byUserId;
    }

    public void setByUserId(User byUserId) {
        this.byUserId = byUserId;
    }

    public Site getTransferSite() {
        return transferSite;
    }

    public void setTransferSite(Site transferSite) {
        this.transferSite = transferSite;
    }

    /**
     * Pay and receive charges are separate Longs, both null until set; nothing here derives one
     * from the other or from transferPaymentForCargo.
     */
    public Long getPayCharge() {
        return payCharge;
    }

    public void setPayCharge(Long payCharge) {
        this.payCharge = payCharge;
    }

    public Long getReceiveCharge() {
        return receiveCharge;
    }

    public void setReceiveCharge(Long receiveCharge) {
        this.receiveCharge = receiveCharge;
    }

    public PaymentStatus getReceivePaymentStatus() {
        return receivePaymentStatus;
    }

    public void setReceivePaymentStatus(PaymentStatus receivePaymentStatus) {
        this.receivePaymentStatus = receivePaymentStatus;
    }

    /**
     * Pay status is kept apart from receivePaymentStatus; updating one leaves the other unchanged.
     */
    public PaymentStatus getTransferPayStatus() {
        return transferPayStatus;
    }

    public void setTransferPayStatus(PaymentStatus transferPayStatus) {
        this.transferPayStatus = transferPayStatus;
    }

    /**
     * Each side keeps its own MoneyCheck, so setting the pay check never touches receiveMoneyCheck
     * and the reverse.
     */
    public MoneyCheck getPayMoneyCheck() {
        return payMoneyCheck;
    }

    public MoneyCheck getReceiveMoneyCheck() {
        return receiveMoneyCheck;
    }

    public void setPayMoneyCheck(MoneyCheck payMoneyCheck) {
        this.payMoneyCheck = payMoneyCheck;
    }

    public void setReceiveMoneyCheck(MoneyCheck receiveMoneyCheck) {
        this.receiveMoneyCheck = receiveMoneyCheck;
    }

	
	/**
	 * Stored as a raw id, while toPartner is a full Company; the two are not linked or compared
	 * here.
	 */
	public Long getSupplierCompanyId() {
		return supplierCompanyId;
	}

	
	public void setSupplierCompanyId(Long supplierCompanyId) {
		this.supplierCompanyId = supplierCompanyId;
	}

	/**
	 * Backed by a primitive initialised to false, so this returns false, never null, until
	 * setEvaluation(true) is called.
	 */
	public boolean isEvaluation() {
		return evaluation;
	}

	public void setEvaluation(boolean evaluation) {
		this.evaluation = evaluation;
	}

	/**
	 * Held apart from transferTicketId and transferTicketCode; setting the Ticket does not update
	 * those two fields, so callers must set all three to keep them matching.
	 */
	public Ticket getTicket() {
		return ticket;
	}

	public void setTicket(Ticket ticket) {
		this.ticket = ticket;
	}

	public Long getTransferPaymentForCargo() {
		return transferPaymentForCargo;
	}

	
	public void setTransferPaymentForCargo(Long transferPaymentForCargo) {
		this.transferPaymentForCargo = transferPaymentForCargo;
	}
    
}
