/*
 * Holds a boss's phone, avatar URL and name, a company name, a related company id, a member flag,
 * a ticket count, a list of Site and a TicketTransferEvaluation. Each field is null until its
 * setter runs, and the setters store the given objects without copying or checking them.
 */
package com.branedor.xline.model;

import java.util.List;

public class BluePage extends BaseModel{
	private static final long serialVersionUID = 1L;
	private String bossPhone;
	private String bossAvatarUrl;
	private String companyName;
	private String bossName;
	private Long relatedCompanyId;
	/**
	 * A Boolean object, so it has three states; unboxing a null into boolean throws
	 * NullPointerException.
	 */
	private Boolean isMember;
	private Long ticketCount;
	private List<Site> siteList;
	private TicketTransferEvaluation ticketTransferEvaluation;
	public String getBossPhone() {
		return bossPhone;
	}
	public void setBossPhone(String bossPhone) {
		this.bossPhone = bossPhone;
	}
	public String getBossAvatarUrl() {
		return bossAvatarUrl;
	}
	public void setBossAvatarUrl(String bossAvatarUrl) {
		this.bossAvatarUrl = bossAvatarUrl;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getBossName() {
		return bossName;
	}
	public void setBossName(String bossName) {
		this.bossName = bossName;
	}
	public Long getRelatedCompanyId() {
		return relatedCompanyId;
	}
	public void setRelatedCompanyId(Long relatedCompanyId) {
		this.relatedCompanyId = relatedCompanyId;
	}
	public Boolean getIsMember() {
		return isMember;
	}
	public void setIsMember(Boolean isMember) {
		this.isMember = isMember;
	}
	public Long getTicketCount() {
		return ticketCount;
	}
	public void setTicketCount(Long ticketCount) {
		this.ticketCount = ticketCount;
	}
	/**
	 * Returns the stored list itself, so changes made through it change this object's list.
	 */
	public List<Site> getSiteList() {
		return siteList;
	}
	public void setSiteList(List<Site> siteList) {
		this.siteList = siteList;
	}
	public TicketTransferEvaluation getTicketTransferEvaluation() {
		return ticketTransferEvaluation;
	}
	public void setTicketTransferEvaluation(TicketTransferEvaluation ticketTransferEvaluation) {
		this.ticketTransferEvaluation = ticketTransferEvaluation;
	}
}
