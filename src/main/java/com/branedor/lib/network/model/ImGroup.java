package com.branedor.lib.network.model;

import java.io.Serializable;

/**
 * A chat group: its id (the chat's group id), name and member count.
 */
public class ImGroup implements Serializable {
	private static final long serialVersionUID = 1L;
	public String id;
	public String groupname;
	public int affiliationsCount;
}
