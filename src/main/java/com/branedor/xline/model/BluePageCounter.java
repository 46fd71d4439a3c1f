/*
 * Holds three counters for a blue page: views, insurance purchases and tickets.
 */
package com.branedor.xline.model;

public class BluePageCounter extends BaseModel {
	private static final long serialVersionUID = 8026330613010253704L;
	private Long allViewCount=0l;
	/**
	 * Unlike the other two counts, which start at 0, this one starts null, so adding to it without
	 * a check throws NullPointerException.
	 */
	private Long buyInsureCount;
	private Long ticketCount=0l;

	public Long getAllViewCount() {
		return allViewCount;
	}

	public void setAllViewCount(Long allViewCount) {
		this.allViewCount = allViewCount;
	}

	public Long getBuyInsureCount() {
		return buyInsureCount;
	}

	public void setBuyInsureCount(Long buyInsureCount) {
		this.buyInsureCount = buyInsureCount;
	}

	public Long getTicketCount() {
		return ticketCount;
	}

	public void setTicketCount(Long ticketCount) {
		this.ticketCount = ticketCount;
	}

}
