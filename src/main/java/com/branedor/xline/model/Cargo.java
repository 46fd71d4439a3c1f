/*
 * A cargo line: a name and a count, both null until set.
 */
package com.branedor.xline.model;

public class Cargo extends BaseModel{
	private static final long serialVersionUID = 1L;
	private String name;
	private Long count;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Long getCount() {
		return count;
	}
	public void setCount(Long count) {
		this.count = count;
	}
}
