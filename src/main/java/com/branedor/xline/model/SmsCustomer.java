/*
 * Adds no fields to BaseModel; only its serialVersionUID is fixed at 1.
 */
package com.branedor.xline.model;

public class SmsCustomer extends BaseModel{
	private static final long serialVersionUID = 1L;
}
