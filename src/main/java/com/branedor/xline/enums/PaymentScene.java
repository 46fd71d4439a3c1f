/*
 * Says whether a cargo order is placed offline or paid online, with no extra data per value.
 */
package com.branedor.xline.enums;

public enum PaymentScene {
	/** 货源线下下单 */
	OffLine,
	/** 货源在线支付 */
	OnLine_Gripay;
}
