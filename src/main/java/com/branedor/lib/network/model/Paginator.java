/*
 * A serializable generic holder whose only data is the list of one page's records.
 */
package com.branedor.lib.network.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of records.
 */
public class Paginator<T> implements Serializable {
	private static final long serialVersionUID = 1L;
	public List<T> records;
}
