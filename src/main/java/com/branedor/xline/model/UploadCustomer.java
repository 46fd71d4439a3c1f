/*
 * Adds no fields to BaseModel; serialVersionUID is pinned to 1.
 */
package com.branedor.xline.model;

public class UploadCustomer extends BaseModel{
	private static final long serialVersionUID = 1L;
}
