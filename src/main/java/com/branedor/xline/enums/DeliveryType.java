/*
 * Declares three delivery choices as enum constants, in this order.
 */
package com.branedor.xline.enums;

public enum DeliveryType {
	PickUpSelf, Notice, ToDoor
}
