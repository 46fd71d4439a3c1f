/*
 * One page of records of type T with a separate nullable totalCount. Nothing here ties totalCount
 * to the size of the records list, and the list is returned without copying.
 */
package com.branedor.xline.model;

import java.util.List;

public class Paginator<T> extends BaseModel{
	private static final long serialVersionUID = 1L;
	private List<T> records;
	private Long totalCount;
	public List<T> getRecords() {
		return records;
	}
	public void setRecords(List<T> records) {
		this.records = records;
	}
	public Long getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(Long totalCount) {
		this.totalCount = totalCount;
	}
}
