/*
 * Filters for a customer query: a classification code, a keyword and a CustomerOrderByType sort;
 * all three start null and are set only through the setters.
 */
package com.branedor.xline.model;

import com.branedor.xline.enums.CustomerOrderByType;

public class CustomerCondition extends BaseModel {

	private static final long serialVersionUID = 864152701762581306L;
	private String classificationCode;
	private String keyword;
	private CustomerOrderByType sort;

	public String getClassificationCode() {
		return classificationCode;
	}

	public void setClassificationCode(String classificationCode) {
		this.classificationCode = classificationCode;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public CustomerOrderByType getSort() {
		return sort;
	}

	public void setSort(CustomerOrderByType sort) {
		this.sort = sort;
	}

}
