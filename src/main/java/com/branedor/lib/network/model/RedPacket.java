package com.branedor.lib.network.model;

import java.io.Serializable;
import java.util.Date;

/**
 * One share of a group red packet that a member grabbed: amount in cents, who and when, and whether
 * it was opened (credited).
 */
public class RedPacket implements Serializable {
	private static final long serialVersionUID = 1L;
	public long money;
	public ImUser receiveImUser;
	public Date receiveTime;
	public boolean isOpen;
}
