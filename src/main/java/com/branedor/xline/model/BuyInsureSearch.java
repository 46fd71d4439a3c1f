/*
 * Carries a start and an end buy time as nullable Dates; the setters keep the given Date objects
 * themselves, so later changes to them show here.
 */
package com.branedor.xline.model;

import java.util.Date;

public class BuyInsureSearch extends BaseModel{
	private static final long serialVersionUID = 1L;
	private Date startBuyTime;
	private Date endBuyTime;
	public Date getStartBuyTime() {
		return startBuyTime;
	}
	public void setStartBuyTime(Date startBuyTime) {
		this.startBuyTime = startBuyTime;
	}
	public Date getEndBuyTime() {
		return endBuyTime;
	}
	public void setEndBuyTime(Date endBuyTime) {
		this.endBuyTime = endBuyTime;
	}
}
