/*
 * A serializable generic model with type parameters T and S and no fields.
 */
package com.branedor.xline.model;

public class PaginatorWithSum<T, S> extends BaseModel{
	private static final long serialVersionUID = 1L;
}
