package com.branedor.lib.network.model;

import java.io.Serializable;

/**
 * The driver's vehicle: plate, type and city pass card.
 */
public class UserCarInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String carNum;
	public int typeId;
	public String typeName;
	public double carVolume;
	public double carLoad;
	public String passcardId;
	public String passcardName;
}
