package com.branedor.lib.network.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A red packet sent to a group: the sender, message, count and total in cents, the shares grabbed
 * so far, and whether the asking user holds one of them (isSecKilled).
 */
public class GroupRedPacket implements Serializable {
	private static final long serialVersionUID = 1L;
	public ImUser giveImUser;
	public String remark;
	public long count;
	public long totalMoney;
	public boolean isSecKilled;
	public List<RedPacket> seckillRedPacketList;
	public Date giveTime;
	public Date seckillEndTime;
}
