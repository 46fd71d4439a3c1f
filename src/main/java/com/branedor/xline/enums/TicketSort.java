/*
 * Sort choices for ticket listings, each with a code name and an index equal to ordinal() plus
 * one, from Shipper at 1 to TicketCode at 9; unlike the other enums here it has no label and no
 * setters, so its values stay fixed.
 */
package com.branedor.xline.enums;

public enum TicketSort {
    /** 发货方 */
	Shipper("Shipper",1),
	/** 收货方 */
	Consignee("Consignee",2),
	/** 创建时间（降） */
	CreateTimeDesc("CreateTimeDesc",3), 
	/** 创建时间（升） */
	CreateTimeAsc("CreateTimeAsc",4), 
	/** 运费（降） */
	FreightDesc("FreightDesc",5), 
	/** 运费（升） */
	FreightAsc("FreightAsc",6), 
	/** Id（升） */
	IdAsc("IdAsc",7), 
	/** Id（降） */
	IdDesc("IdDesc",8), 
	TicketCode("TicketCode",9);

	private String name;
	private int index;

	public int getIndex() {
		return index;
	}

	private TicketSort(String name, int index) {
		this.name = name;
		this.index = index;
	}

	public String getName() {
		return name;
	}
}
