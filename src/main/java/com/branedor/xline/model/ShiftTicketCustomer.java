/*
 * Adds no fields to BaseModel; only its serialVersionUID is pinned to 1.
 */
package com.branedor.xline.model;

public class ShiftTicketCustomer extends BaseModel{
	private static final long serialVersionUID = 1L;
}
