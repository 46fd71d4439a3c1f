/*
 * Adds nothing to BaseModel beyond a serialVersionUID fixed at 1.
 */
package com.branedor.xline.model;

public class SupplierCheck extends BaseModel{
	private static final long serialVersionUID = 1L;
}
