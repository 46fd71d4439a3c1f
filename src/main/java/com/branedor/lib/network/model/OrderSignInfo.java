package com.branedor.lib.network.model;

import java.io.Serializable;

/**
 * The sign record of one stop; img is the receipt photo url, empty while the stop is unsigned.
 */
public class OrderSignInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String img;
}
