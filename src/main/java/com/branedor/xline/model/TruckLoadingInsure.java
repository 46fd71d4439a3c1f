/*
 * Records the insurance bought for a truck loading: the insurer, the policy number, the insured
 * amount, the premium, the holder, the insured party's name and the time of the action. All are
 * plain fields with no validation.
 */
package com.branedor.xline.model;

import java.util.Date;

public class TruckLoadingInsure extends BaseModel{
	private static final long serialVersionUID = 1L;
	private String insureCompany;
	/**
	 * A String, not a Long, so the policy number is kept as text, leading zeros included.
	 */
	private String policyNoLong;
	/**
	 * The amount and the premium are nullable Longs; this class fixes no unit for them.
	 */
	private Long insuredAmount;
	private Long premium;
	private String holderName;
	private String recognizeeName;
	/**
	 * java.util.Date is mutable and the setter and getter pass the same reference, so the caller
	 * and this object share one Date.
	 */
	private Date actionDate;
	public String getInsureCompany() {
		return insureCompany;
	}
	public void setInsureCompany(String insureCompany) {
		this.insureCompany = insureCompany;
	}
	public String getPolicyNoLong() {
		return policyNoLong;
	}
	public void setPolicyNoLong(String policyNoLong) {
		this.policyNoLong = policyNoLong;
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
	public String getHolderName() {
		return holderName;
	}
	public void setHolderName(String holderName) {
		this.holderName = holderName;
	}
	public String getRecognizeeName() {
		return recognizeeName;
	}
	public void setRecognizeeName(String recognizeeName) {
		this.recognizeeName = recognizeeName;
	}
	public Date getActionDate() {
		return actionDate;
	}
	public void setActionDate(Date actionDate) {
		this.actionDate = actionDate;
	}
}
