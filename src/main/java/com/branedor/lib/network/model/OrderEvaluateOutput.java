package com.branedor.lib.network.model;

import java.io.Serializable;

/**
 * An evaluation the driver received: rank 0-100, comment, tags separated by commas, date text and
 * the shipper who wrote it.
 */
public class OrderEvaluateOutput implements Serializable {
	private static final long serialVersionUID = 1L;
	public int rank;
	public String detail;
	public String tags;
	public String created;
	public UserExtInfo user;
}
