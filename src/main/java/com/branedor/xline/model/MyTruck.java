/*
 * Holds a truck's plate number and buy date. The setter keeps the given Date object itself, so
 * later changes to it show here.
 */
package com.branedor.xline.model;

import java.util.Date;

public class MyTruck extends BaseModel{
	private static final long serialVersionUID = 1L;
	private String plateNumber;
	private Date buyDate;
	public String getPlateNumber() {
		return plateNumber;
	}
	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}
	public Date getBuyDate() {
		return buyDate;
	}
	public void setBuyDate(Date buyDate) {
		this.buyDate = buyDate;
	}
}
