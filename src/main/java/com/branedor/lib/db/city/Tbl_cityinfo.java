package com.branedor.lib.db.city;

import java.io.Serializable;

/**
 * One row of tbl_cityinfo: an area (province, city, district, town) with its level, parent and
 * the codes/names of its whole path joined by "|".
 */
public class Tbl_cityinfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String code;
	public String name;
	public String levelId;
	public String upCode;
	public String areaCode;
	public String fullCode;
	public String fullName;
	public String CodeLevel1;
	public String CodeLevel2;
}
