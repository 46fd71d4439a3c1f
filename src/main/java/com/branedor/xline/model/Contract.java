/*
 * Records a transport contract for a truck and a truck loading: amounts payable at departure, on
 * arrival and on return, the departure time and a remark; all fields start null and are set
 * through plain accessors.
 */
package com.branedor.xline.model;

import java.util.Date;

/** 合同 类 */
public class Contract extends BaseModel{
	private static final Long serialVersionUID = 9042099368402937992L;
	/** 起运付款 */
	private Long startPayAmount;
	/**
	 * Ids of the linked truck loading and truck, kept as plain Long values rather than object
	 * references.
	 */
	private Long truckLoadingId;
	private Long truckId;
	/** 到达付款 */
	private Long arrivePayAmount;
	/** 返程付款 */
	private Long backPayAmount;
	/** 开车时间 */
	private Date startTime;
	/** 备注 */
	private String remark;
	public Long getTruckLoadingId() {
		return truckLoadingId;
	}
	public void setTruckLoadingId(Long truckLoadingId) {
		this.truckLoadingId = truckLoadingId;
	}
	public Long getTruckId() {
		return truckId;
	}
	public void setTruckId(Long truckId) {
		this.truckId = truckId;
	}
	public Long getStartPayAmount() {
		return startPayAmount;
	}
	public void setStartPayAmount(Long startPayAmount) {
		this.startPayAmount = startPayAmount;
	}
	public Long getArrivePayAmount() {
		return arrivePayAmount;
	}
	public void setArrivePayAmount(Long arrivePayAmount) {
		this.arrivePayAmount = arrivePayAmount;
	}
	public Long getBackPayAmount() {
		return backPayAmount;
	}
	public void setBackPayAmount(Long backPayAmount) {
		this.backPayAmount = backPayAmount;
	}
	public Date getStartTime() {
		return startTime;
	}
	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
}
