/*
 * A serializable model that declares no fields or methods of its own.
 */
package com.branedor.xline.model;

public class BackTicketTotal extends BaseModel{
	private static final long serialVersionUID = 1L;
}
