/*
 * Represents an accounting subject for bills, with an id, a name, a BillType and a time-share
 * flag, plus constants that name the fixed subject ids; the one-argument constructor builds a
 * reference to a subject by id only, leaving name and type null.
 */
package com.branedor.xline.model;

import com.branedor.xline.enums.BillType;

public class BillSubject extends BaseModel {

	/**
	 * Subject id constants run from 1 to 38 with no gaps or repeats, so a new subject constant
	 * would take 39.
	 */
	public static final long OrderPay = 1;
	public static final long PICK_UP_PAY = 2;
	public static final long RETURN_TICKET_PAY = 3;
	public static final long GOODS_MONEY_PAY = 4;
	/** 月结账户付款（支） */
	public static final long MONTHLY_PAY = 5;
	/** 保费账户付款（支） */
	public static final long INSURANCE_FEE = 6;
	public static final long GOODS_MONEY_FEE = 7;
	/** 垫付费（收） */
	public static final long ADVANCE = 8;
	/** 运费（收） */
	public static final long FREIGHT = 9;
	/** 返点（支） */
	public static final long REBATE = 10;
	/** 调车费（支） */
	public static final long TRUCK_FEE = 11;
	/** 工资（支） */
	public static final long SALARY = 12;
	/** 租金（支） */
	public static final long RENT = 13;
	/** 保险（支） */
	public static final long INSURANCE = 14;

	/** 油钱（支） */
	public static final long OIL_CAST = 15;
	/** 话费（支） */
	public static final long PHONE_CAST = 16;
	/** 招待（支） */
	public static final long ENTERTAIN = 17;
	/** 票费（支） */
	public static final long TICKET = 18;
	/** 其他（支） */
	public static final long OTHER = 19;
	/** 异常（支） */
	public static final long EXCEPTION = 20;
	/** 水费（支） */
	public static final long WATER_COST = 21;
	/** 电费（支） */
	public static final long ENERGY_COST = 22;
	/** 煤气费（支） */
	public static final long GAS_COST = 23;
	/** 叉车费（支） */
	public static final long FORKLIFT_COST = 24;
	/** 优惠金额（支） */
	public static final long DISCOUNT = 25;
	/** 升运费（支） */
	public static final long FREIGHT_RAISING = 26;
	/** 过桥费（支） */
	public static final long BRIDGE_ROAD_COST = 27;
	/** 装卸费（支） */
	public static final long HANDLING_CHARGES = 28;
	public static final long BUSINESS_RENT = 29;
	/** 内部科目（收） */
	public static final long INTERNAL_INCOME = 30;
	/** 内部科目（支） */
	public static final long INTERNAL_EXPENDITURE = 31;
	/** 货物保险费（支） */
	public static final long CARGO_INSURANCE = 32;
	/** 接货运费 （支） */
	public static final long HOME_PICK_UP_COST = 33;
	/** 送货费（支） */
	public static final long HOME_DELIVERY_COST = 34;
	/** 货款(出库单)（收） */
	public static final long RECEIVE_PAYMENTFORCARGO = 35;
	public static final long PAY_PAYMENTFORCARGO = 36;
	/** 员工垫付(支) */
	public static final long EMPLOYEE_ADVANCE = 37;
	/** 退还员工垫付(收) */
	public static final long REFUND_EMPLOYEE_ADVANCE = 38;

	/**
	 * Leaves every field null, to be filled through the setters.
	 */
	public BillSubject() {

	}

	/**
	 * Pass one of the constants above; for example new BillSubject(FREIGHT) gives an object whose
	 * getId() returns 9 and whose name is null.
	 */
	public BillSubject(long subjectId) {
		this.id = subjectId;
	}

	private Long id;
	private String name;
	private BillType billType;
	/**
	 * Boxed Boolean, so it can be true, false or unset; unboxing it while null throws
	 * NullPointerException.
	 */
	private Boolean isTimeShare;

	public void setIsTimeShare(Boolean isTimeShare) {
		this.isTimeShare = isTimeShare;
	}

	public Boolean getIsTimeShare() {
		return isTimeShare;
	}

	private static final long serialVersionUID = 3088198671406769171L;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public BillType getBillType() {
		return billType;
	}

	public void setBillType(BillType billType) {
		this.billType = billType;
	}

}
