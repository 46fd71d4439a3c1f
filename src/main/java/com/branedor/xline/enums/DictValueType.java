package com.branedor.xline.enums;

/**
 * Identified only by name() and ordinal(); there is no stored code or label.
 */
public enum DictValueType {
	/** 邀请页模板 */
	InviteTemplate, 
	/** 货源投诉类型 */
	CargoInfoComplainType,
	/** 贸易类型 */
	TradeCategory,
	/** 余额充值相关文案 */
	RechargeStep;
}
