/*
 * A route given by a from code and a to code, both strings that stay null until set, with no
 * checks in either setter.
 */
package com.branedor.xline.model;

public class Route extends BaseModel{
	private static final long serialVersionUID = 1L;
	private String fromCode;
	private String toCode;
	public String getFromCode() {
		return fromCode;
	}
	public void setFromCode(String fromCode) {
		this.fromCode = fromCode;
	}
	public String getToCode() {
		return toCode;
	}
	public void setToCode(String toCode) {
		this.toCode = toCode;
	}
}
