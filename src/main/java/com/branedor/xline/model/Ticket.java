/*
 * Models a waybill as plain properties, from ids, codes and contacts to price, status, delivery
 * type and notification state. Two methods derive text from that state: translateDeliverType maps
 * the delivery type to a display label, and toString summarises the cargo list as names plus a
 * total piece count. Both read the fields directly, so their output reflects whatever was last
 * set, including null.
 */
package com.branedor.xline.model;

import com.branedor.xline.enums.DeliveryType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//运单信息 
public class Ticket extends BaseModel {

    private static final long serialVersionUID = 8904117363369784750L;
    private Long id;                //ID
    private String ticketCode;    	//运单编号
    private Long fromSiteId;		//起始网点ID
    private Long toSiteId;			//目的网点ID
    private Contact shipper;        //发货人
    private Contact consignee;      //收货人
    private Route route;            //物流线路
    /**
     * Starts as an empty list, so a new Ticket can take cargo through getCargoList().add without a
     * setter call; setCargoList can still replace it with null, which toString handles.
     */
    private List<Cargo> cargoList = new ArrayList<>();		//货品
    /**
     * The field is named Status with a capital S while the accessors are getStatus and setStatus,
     * so the bean property is status.
     */
    private TicketDetailStatus Status;            //状态
    private TicketPrice ticketPrice;        //价格
    private DeliveryType deliveryType;    //提货方式
    private String attention;            // 注意事项
    private Date createTime;        //制单时间
    /**
     * Config and result share the TicketNotify type; here both start null, unlike in TicketDetail.
     */
    private TicketNotify ticketNotifyConfig;    //通知配置
    private TicketNotify ticketNotifyResult;    //通知结果
    private String autoCode;    	//中转代码
    private String companyName;	//营业点名称
    private Date startTruckTime;

    private String remark; //备注


    private String originalTicketCode;   //原运单号
    private Boolean isSignReceipt;    //是否签收回单
    private String paperTicketCode;      //纸质单号
    private User handleUser;    //经手人

    public String getTicketCode() {
        return ticketCode;
    }

    public void setTicketCode(String ticketCode) {
        this.ticketCode = ticketCode;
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

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public Route getRoute() {
        return route;
    }

    public void setRoute(Route route) {
        this.route = route;
    }

    /**
     * Returns the stored list itself, not a copy, so callers that add or remove items change this
     * ticket's cargo.
     */
    public List<Cargo> getCargoList() {
        return cargoList;
    }

    public void setCargoList(List<Cargo> cargoList) {
        this.cargoList = cargoList;
    }

    public TicketDetailStatus getStatus() {
        return Status;
    }

    public void setStatus(TicketDetailStatus status) {
        Status = status;
    }

    public TicketPrice getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(TicketPrice ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public DeliveryType getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(DeliveryType deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public TicketNotify getTicketNotifyConfig() {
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

    public String getAutoCode() {
        return autoCode;
    }

    public void setAutoCode(String autoCode) {
        this.autoCode = autoCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Date getStartTruckTime() {
        return startTruckTime;
    }

    public void setStartTruckTime(Date startTruckTime) {
        this.startTruckTime = startTruckTime;
    }

    public String getOriginalTicketCode() {
        return originalTicketCode;
    }

    public void setOriginalTicketCode(String originalTicketCode) {
        this.originalTicketCode = originalTicketCode;
    }

    public String getPaperTicketCode() {
        return paperTicketCode;
    }

    public void setPaperTicketCode(String paperTicketCode) {
        this.paperTicketCode = paperTicketCode;
    }

    public User getHandleUser() {
        return handleUser;
    }

    public void setHandleUser(User handleUser) {
        this.handleUser = handleUser;
    }
    public Boolean getIsSignReceipt() {
        return isSignReceipt;
    }

    public void setIsSignReceipt(Boolean isSignReceipt) {
        this.isSignReceipt = isSignReceipt;
    }

    /**
     * Returns an empty string when no delivery type is set, and otherwise the label for the three
     * handled constants.
     */
    public String translateDeliverType(){
    	if(deliveryType == null){
    		return "";
    	}
    	// Starts empty, so any DeliveryType constant not listed in the switch also yields an empty
    	// string through the default branch.
    	String deliveryName = "";
        // getDeliveryType returns the same field checked above, so that null check guards the enum
        // switch, which would throw a NullPointerException on null.
        switch(getDeliveryType()){
		case PickUpSelf:
			deliveryName = "客户自提";
			break;
		case Notice:
			deliveryName = "等通知放货";
			break;
		case ToDoor:
			deliveryName = "送货上门";
			break;
		default:
			break;
        }
    	
    	return deliveryName;
    }
    
    @Override
	public String toString() {
		// A null cargo list gives an empty string with no piece total.
		if(cargoList == null){
			return "";
		}else{
			StringBuilder sb = new StringBuilder();
	    	// Counts are summed in a long; for cargos named A with count 2 and B with count 3, the
	    	// result is "A,B 共5件".
	    	long sumCount = 0;
	    	for(Cargo cargo : cargoList){
	    		// A comma goes before every name except the first, judged by whether anything has
	    		// been appended yet.
	    		if(sb.length() > 0){
	    			sb.append(",");
	    		}
	    		sb.append(cargo.getName());
	    		sumCount = sumCount + cargo.getCount();
	    	}
	    	
	    	// The total is appended even when there is no cargo, so an empty list gives " 共0件".
	    	sb.append(String.format(" 共%s件", sumCount));
			
			return sb.toString();
		}
	}
}
