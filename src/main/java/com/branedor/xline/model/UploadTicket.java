/*
 * Carries the data used to create a ticket: code, customer, sites by id, shipper and consignee
 * contacts, delivery and receive types, price, cargo list, notes, and links to an original ticket
 * and a shipper-side ticket. Sites, users and the customer are raw Long ids, while contacts,
 * price, notice and cargo are nested objects. Several optional flags are boxed Booleans. All
 * members are plain accessors with no validation.
 */
package com.branedor.xline.model;

import com.branedor.xline.enums.DeliveryType;
import com.branedor.xline.enums.ReceiveCargoType;

import java.util.List;

public class UploadTicket extends BaseModel {

    /**
     * Java serialization compares this value on read; changing it breaks reading of instances
     * serialized earlier.
     */
    private static final long serialVersionUID = -7814021957530953966L;

    /**
     * ID
     */
    private Long              id;

    /**
     * 运单号
     */
    private String            ticketCode;

    /**
     * 客户ID
     */
    private Long              customerId;

    /**
     * 接货方式
     */
    private ReceiveCargoType  receiveCargoType;

    /**
     * 始发网点ID
     */
    private Long              fromSiteId;

    /**
     * 到达网点ID
     */
    private Long              toSiteId;

    /**
     * 发货联系人
     */
    private Contact           shipper;

    /**
     * 收货联系人
     */
    private Contact           consignee;

    /**
     * 运输方式
     */
    private DeliveryType      deliveryType;

    /**
     * 费用信息
     */
    private TicketPrice       ticketPrice;

    /**
     * 原运单号
     */
    private String            originalTicketCode;

    /**
     * 原运单ID
     */
    private Long              originalTicketId;

    /**
     * 纸质单号
     */
    private String            paperTicketCode;

    /**
     * 运输要求
     */
    private String            attention;

    /**
     * 操作人员
     */
    private Long              byUserId;

    /**
     * 货物
     */
    private List<Cargo>       cargoList;

    /**
     * 备注
     */
    private String            remark;

    /**
     * 通知送货
     */
    private Boolean           isNotifyDeliver;

    /**
     * 签收回单
     */
    private Boolean           isSignReceipt;

    /**
     * 运单通知实体
     */
    private TicketNotify      ticketNotify;

    /**
     * 发货方运单ID
     */
    private Long              shipperTicketId;

    /**
     * 处理用户
     */
    private Long              handleUserId;

    /**
     * 是否检查重复存在
     */
    private Boolean           isCheckRepeatCreate;
    
    /**
     * The only field without a note; it is null unless setTransferCompanyId is called.
     */
    private Long			  transferCompanyId;

    public Long getTransferCompanyId() {
		return transferCompanyId;
	}

	public void setTransferCompanyId(Long transferCompanyId) {
		this.transferCompanyId = transferCompanyId;
	}

	public Long getFromSiteId() {
        return fromSiteId;
    }

    public void setFromSiteId(Long fromSiteId) {
        this.fromSiteId = fromSiteId;
    }

    public Long getToSiteId() {
        return toSiteId;
    }

    public void setToSiteId(Long toSiteId) {
        this.toSiteId = toSiteId;
    }

    public String getTicketCode() {
        return ticketCode;
    }

    public void setTicketCode(String ticketCode) {
        this.ticketCode = ticketCode;
    }

    public Long getCustomerId() {
        return customerId;
    }

    /**
     * Stores the id as given; null is accepted.
     */
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;


    }

    public ReceiveCargoType getReceiveCargoType() {
        return receiveCargoType;
    }

    public void setReceiveCargoType(ReceiveCargoType receiveCargoType) {
        this.receiveCargoType = receiveCargoType;
    }

    public Contact getShipper() {
        return shipper;
    }

    public void setShipper(Contact shipper) {
        this.shipper = shipper;
    }

    public Contact getConsignee() {
        return consignee;
    }

    public void setConsignee(Contact consignee) {
        this.consignee = consignee;
    }

    /**
     * Returns the stored list itself rather than a copy, and it is null until setCargoList is
     * called.
     */
    public List<Cargo> getCargoList() {
        return cargoList;
    }

    public void setCargoList(List<Cargo> cargoList) {
        this.cargoList = cargoList;
    }

    public DeliveryType getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(DeliveryType deliveryType) {
        this.deliveryType = deliveryType;
    }

    public TicketPrice getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(TicketPrice ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    /**
     * Here the operator is a raw Long id, while handleUserId is a separate id that is set
     * independently.
     */
    public Long getByUserId() {
        return byUserId;
    }

    public void setByUserId(Long byUserId) {
        this.byUserId = byUserId;
    }


    /**
     * The original ticket code and originalTicketId are set independently; nothing here checks
     * that they refer to the same ticket.
     */
    public String getOriginalTicketCode() {
        return originalTicketCode;
    }

    public void setOriginalTicketCode(String originalTicketCode) {
        this.originalTicketCode = originalTicketCode;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOriginalTicketId() {
        return originalTicketId;
    }

    public void setOriginalTicketId(Long originalTicketId) {
        this.originalTicketId = originalTicketId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Boxed, so there are three states: true, false and null. If the flag was never set, writing
     * if (getIsNotifyDeliver()) unboxes null and throws NullPointerException.
     */
    public Boolean getIsNotifyDeliver() {
        return isNotifyDeliver;
    }

    public void setIsNotifyDeliver(Boolean isNotifyDeliver) {
        this.isNotifyDeliver = isNotifyDeliver;
    }

    /**
     * Like isNotifyDeliver, this may be null, and it must be checked before unboxing.
     */
    public Boolean getIsSignReceipt() {
        return isSignReceipt;
    }

    public void setIsSignReceipt(Boolean isSignReceipt) {
        this.isSignReceipt = isSignReceipt;
    }

    public TicketNotify getTicketNotify() {
        return ticketNotify;
    }

    public void setTicketNotify(TicketNotify ticketNotify) {
        this.ticketNotify = ticketNotify;
    }

    /**
     * Null unless set; no link to originalTicketId or ticketCode is kept.
     */
    public Long getShipperTicketId() {
        return shipperTicketId;
    }

    public void setShipperTicketId(Long shipperTicketId) {
        this.shipperTicketId = shipperTicketId;
    }

    public Long getHandleUserId() {
        return handleUserId;
    }

    public void setHandleUserId(Long handleUserId) {
        this.handleUserId = handleUserId;
    }

    /**
     * Boxed and null until set. Callers deciding whether to check for a repeated create must treat
     * null apart from true and false.
     */
    public Boolean getIsCheckRepeatCreate() {
        return isCheckRepeatCreate;
    }

    public void setIsCheckRepeatCreate(Boolean isCheckRepeatCreate) {
        this.isCheckRepeatCreate = isCheckRepeatCreate;
    }

	/**
	 * Stored apart from ticketCode; neither value is derived from the other.
	 */
	public String getPaperTicketCode() {
		return paperTicketCode;
	}

	public void setPaperTicketCode(String paperTicketCode) {
		this.paperTicketCode = paperTicketCode;
	}
}
