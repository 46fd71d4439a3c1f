/*
 * Lists receivable and payable status filters for cargo, from Total through the combinations of
 * open and closed receivable and payable, each with a code name, a Chinese label and an index from
 * 1 to 9 that equals ordinal() plus one.
 */
package com.branedor.xline.enums;

/* 货源状态 */
public enum CargoStatus {
    /** 总计 */
    Total("Total","总计",1),
    AllReceivable("AllReceivable","应收",2), 
    AllPayable("AllPayable","应付",3),
    OpenReceivableClosePayable("OpenReceivableClosePayable","未收已付",4),
    OpenReceivable("OpenReceivable","未收",5),
    OpenPayable("OpenPayable","未付",6),
    CloseReceivableClosePayable("CloseReceivableClosePayable","已收已付",7),
    CloseReceivable("CloseReceivable","已收",8),
    ClosePayable("ClosePayable","已付",9);

	private String name;
	private int index;
	private String chineseName;

	public String getName() {
		return name;
	}

	/**
	 * Parameters arrive as name, label, index, the order every constant above follows; getName()
	 * starts equal to name() but, unlike it, can be changed through setName on this shared
	 * constant.
	 */
	private CargoStatus(String name, String chineseName, int index) {
		this.name = name;
		this.index = index;
		this.chineseName = chineseName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getChineseName() {
		return chineseName;
	}

	public void setChineseName(String chineseName) {
		this.chineseName = chineseName;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

}
