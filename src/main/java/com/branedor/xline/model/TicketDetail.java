/*
 * Holds the full detail view of one waybill, the same fields as any other bean, with no logic.
 * Compared with Ticket, it keeps whole Site objects rather than site ids, and adds a salesperson,
 * transport, transfer and sign-off records, a freight check record, memo tags and a link to an
 * original ticket by both code and id. Every member is a getter and setter pair that stores or
 * returns the reference it is given. The only state set up front is the two TicketNotify objects,
 * so those are non-null until a setter replaces them.
 */
package com.branedor.xline.model;

import com.branedor.xline.enums.DeliveryType;

import java.util.Date;
import java.util.List;

public class TicketDetail extends BaseModel {
    private static final long serialVersionUID = -6147773690847902327L;
    private Long id;                //ID
    private String ticketCode;    //运单编号
    private Long companyId;    //公司ID
    private String companyName;    // 公司名称
    private String autoCode;    //自己公司中转代码
    /**
     * Whole Site objects are held here, where Ticket keeps only fromSiteId and toSiteId numbers.
     */
    private Site fromSite;    //起始站点
    private Site toSite;    //目的网点
    private User byUser;        //业务员
    private Contact shipper;        //发货人
    private Contact consignee;        //收货人
    /**
     * Has no initial list, so getCargoList returns null until setCargoList is called, unlike
     * Ticket, whose cargo list starts empty.
     */
    private List<Cargo> cargoList;        //货品
    private TicketTransport ticketTransport;        //物流信息
    private TicketPrice ticketPrice;        //价格
    private TicketTransfer ticketTransfer;        //中转信息
    private TicketSign ticketSign;            //签收信息
    /**
     * Both notify objects are created with the instance, so reading their fields right after
     * construction needs no null check; setting either to null undoes that.
     */
    private TicketNotify ticketNotifyConfig = new TicketNotify();    //通知配置
    private TicketNotify ticketNotifyResult = new TicketNotify();    //通知结果
    /**
     * The capital-S field behind getStatus and setStatus gives the bean property name status.
     */
    private TicketDetailStatus Status;            //状态
    private DeliveryType deliveryType;    //提货方式
    private Date createTime;        //制单时间
    /**
     * Boxed Boolean, so it can hold true, false or null; readers must handle the null case.
     */
    private Boolean isNotifyDeliver;    //是否提货通知
    private Boolean isSignReceipt;    //是否签收回单
    private String remark;    //备注
    private String attention; //注意事项
    /**
     * The original ticket is linked twice, by code here and by id in originalTicketId, and the
     * setters keep the two apart with no check that they match.
     */
    private String originalTicketCode;   //原运单号
    private Long originalTicketId;    //原运单ID
    private User handleUser;    //经手人

    /**
     * Held as a nested TicketMoneyCheck object; null until set.
     */
    private TicketMoneyCheck ticketMoneyCheck; //运费审核Bean
    /**
     * Capitalised field behind getPaperTicketCode and setPaperTicketCode, so the bean property is
     * paperTicketCode, as in Ticket.
     */
    private String  	     PaperTicketCode;  //纸质单号
    /**
     * Null until set, like cargoList; the getter returns the stored list itself.
     */
    private List<TicketMemo> memoList;      //异常标签

    public String getAutoCode() {
        return autoCode;
    }

    public void setAutoCode(String autoCode) {
        this.autoCode = autoCode;
    }

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTicketCode() {
        return ticketCode;
    }

    public void setTicketCode(String ticketCode) {
        this.ticketCode = ticketCode;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public Site getFromSite() {
        return fromSite;
    }

    public void setFromSite(Site fromSite) {
        this.fromSite = fromSite;
    }

    public User getByUser() {
        return byUser;
    }

    public void setByUser(User byUser) {
        this.byUser = byUser;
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

    public List<Cargo> getCargoList() {
        return cargoList;
    }

    public void setCargoList(List<Cargo> cargoList) {
        this.cargoList = cargoList;
    }

    public TicketPrice getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(TicketPrice ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public TicketTransport getTicketTransport() {
        return ticketTransport;
    }

    public void setTicketTransport(TicketTransport ticketTransport) {
        this.ticketTransport = ticketTransport;
    }

    public TicketTransfer getTicketTransfer() {
        return ticketTransfer;
    }

    public void setTicketTransfer(TicketTransfer ticketTransfer) {
        this.ticketTransfer = ticketTransfer;
    }

    public TicketSign getTicketSign() {
        return ticketSign;
    }

    public void setTicketSign(TicketSign ticketSign) {
        this.ticketSign = ticketSign;
    }

    public TicketDetailStatus getStatus() {
        return Status;
    }

    public void setStatus(TicketDetailStatus status) {
        // Assigns the capital-S field; no this. prefix is needed because the parameter name status
        // differs in case.
        Status = status;
    }

    public DeliveryType getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(DeliveryType deliveryType) {
        this.deliveryType = deliveryType;
    }

    public Site getToSite() {
        return toSite;
    }

    public void setToSite(Site toSite) {
        this.toSite = toSite;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Boolean getIsNotifyDeliver() {
        return isNotifyDeliver;
    }

    public void setIsNotifyDeliver(Boolean isNotifyDeliver) {
        this.isNotifyDeliver = isNotifyDeliver;
    }

    public Boolean getIsSignReceipt() {
        return isSignReceipt;
    }

    public void setIsSignReceipt(Boolean isSignReceipt) {
        this.isSignReceipt = isSignReceipt;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public TicketNotify getTicketNotifyConfig() {
        // Returns the stored TicketNotify instance, so a caller can fill in notification settings
        // on it in place without a setter call.
        return ticketNotifyConfig;
    }

    public void setTicketNotifyConfig(TicketNotify ticketNotifyConfig) {
        this.ticketNotifyConfig = ticketNotifyConfig;
    }

    public TicketNotify getTicketNotifyResult() {
        return ticketNotifyResult;
    }

    public void setTicketNotifyResult(TicketNotify ticketNotifyResult) {
        this.ticketNotifyResult = ticketNotifyResult;
    }

    public String getOriginalTicketCode() {
        return originalTicketCode;
    }

    public void setOriginalTicketCode(String originalTicketCode) {
        this.originalTicketCode = originalTicketCode;
    }

    public Long getOriginalTicketId() {
        return originalTicketId;
    }

    public void setOriginalTicketId(Long originalTicketId) {
        this.originalTicketId = originalTicketId;
    }

    public User getHandleUser() {
        return handleUser;
    }

    public void setHandleUser(User handleUser) {
        this.handleUser = handleUser;
    }

	public TicketMoneyCheck getTicketMoneyCheck() {
		return ticketMoneyCheck;
	}

	public void setTicketMoneyCheck(TicketMoneyCheck ticketMoneyCheck) {
		this.ticketMoneyCheck = ticketMoneyCheck;
	}

	public String getPaperTicketCode() {
		return PaperTicketCode;
	}

	public void setPaperTicketCode(String paperTicketCode) {
		// Same case-difference assignment as setStatus: the parameter paperTicketCode writes the
		// field PaperTicketCode.
		PaperTicketCode = paperTicketCode;
	}

	public List<TicketMemo> getMemoList() {
		// Returns null rather than an empty list when no tags were set.
		return memoList;
	}

	public void setMemoList(List<TicketMemo> memoList) {
		this.memoList = memoList;
	}
}
