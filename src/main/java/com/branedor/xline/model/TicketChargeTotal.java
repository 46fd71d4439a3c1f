/*
 * Adds nothing to BaseModel except a serialVersionUID of 1.
 */
package com.branedor.xline.model;

public class TicketChargeTotal extends BaseModel{
	private static final long serialVersionUID = 1L;
}
