/*
 * Holds an insurance record's truckLoadingId, policyNoLong string, action date, insured amount and
 * premium. The id and the amounts are Longs, so each is null until set and must be checked before
 * unboxing to long. The action date is stored as the Date object given, not a copy, so later
 * changes to it show here.
 */
package com.branedor.xline.model;

import java.util.Date;

public class InsureModel extends BaseModel{
	private static final long serialVersionUID = 1L;
	private Long truckLoadingId;
	private String policyNoLong;
	private Date actionDate;
	private Long insuredAmount;
	private Long premium;
	public Long getTruckLoadingId() {
		return truckLoadingId;
	}
	public void setTruckLoadingId(Long truckLoadingId) {
		this.truckLoadingId = truckLoadingId;
	}
	public String getPolicyNoLong() {
		return policyNoLong;
	}
	public void setPolicyNoLong(String policyNoLong) {
		this.policyNoLong = policyNoLong;
	}
	public Date getActionDate() {
		return actionDate;
	}
	public void setActionDate(Date actionDate) {
		this.actionDate = actionDate;
	}
	public Long getInsuredAmount() {
		return insuredAmount;
	}
	public void setInsuredAmount(Long insuredAmount) {
		this.insuredAmount = insuredAmount;
	}
	public Long getPremium() {
		return premium;
	}
	public void setPremium(Long premium) {
		this.premium = premium;
	}
}
