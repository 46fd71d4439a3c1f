/*
 * Finds the signed-in user's red packet by comparing each packet's receiver user id with the
 * application's getUserId_2.
 */
package com.branedor.citydistribution.chat.utils;

import com.branedor.citydistribution.CityDistributionApplication;
import com.branedor.lib.network.model.RedPacket;

import java.util.List;

public class ZxrChatUtil {

	/**
	 * 在抢到的红包里找当前用户自己的那一个，没有则返回 null。
	 */
	public static RedPacket getOwnRedPackage(List<RedPacket> redPackets, CityDistributionApplication app) {
		if (redPackets == null) {
			return null;
		}
		long userId = app.getUserId_2();
		for (RedPacket redPacket : redPackets) {
			// Null entries and entries without a receiver are skipped, and the first match wins.
			if (redPacket != null && redPacket.receiveImUser != null && redPacket.receiveImUser.userId == userId) {
				return redPacket;
			}
		}
		return null;
	}
}
