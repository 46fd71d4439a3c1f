package com.branedor.xline.enums;

/** 用户类型 */
public enum UserType {
	/** 企业用户 */
	Company, 
    /** 货主用户 */
	OwnerOfCargo, 
    /** 员工用户 */
	Employee;
}
