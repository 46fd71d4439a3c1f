package com.branedor.lib.network.model;

import java.io.Serializable;

/**
 * A city pass card the driver can pick.
 */
public class PassCard implements Serializable {
	private static final long serialVersionUID = 1L;
	public int id;
	public String name;
}
