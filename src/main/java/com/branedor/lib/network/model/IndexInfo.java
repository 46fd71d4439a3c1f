package com.branedor.lib.network.model;

import java.io.Serializable;

/**
 * Counters for the driver's dashboard.
 */
public class IndexInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public int todayOrderNum;
}
