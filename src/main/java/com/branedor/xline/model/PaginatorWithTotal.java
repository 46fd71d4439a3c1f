/*
 * A serializable generic model with type parameter T and no fields.
 */
package com.branedor.xline.model;

public class PaginatorWithTotal<T> extends BaseModel{
	private static final long serialVersionUID = 1L;
}
