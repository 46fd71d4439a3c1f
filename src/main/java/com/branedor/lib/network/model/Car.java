package com.branedor.lib.network.model;

import java.io.Serializable;

/**
 * A vehicle type the driver can pick: volume in cubic metres, load in tonnes.
 */
public class Car implements Serializable {
	private static final long serialVersionUID = 1L;
	public int id;
	public String carName;
	public double carVolume;
	public double carLoad;
}
