/*
 * Declares red packet creation, opening and seckill calls, all scoped by company id; group calls
 * name the group by an IM id string, and both create calls return a boxed Long id.
 */
package com.branedor.xline.service;

import com.branedor.xline.model.GroupRedPacket;
import com.branedor.xline.model.RedPacket;
import com.branedor.xline.model.UserRedPacket;

public interface RedPacketService {

    Long createForGroup(long companyId, long userId, long siteId, String title, String imId);

    Long createForUser(long companyId, String title, long receiverUserId, String memo);

    RedPacket openRedPacket(long companyId, long userId);

    UserRedPacket openUserRedPacket(long companyId, long userId);

    GroupRedPacket seckillForGroup(long companyId, String imId, long redPacketId);

    UserRedPacket seckillForUser(long companyId, long userId);

    GroupRedPacket queryGroupRedPacketById(long companyId, long userId);

    /**
     * Takes the same arguments as seckillForGroup plus a packetType string.
     */
    GroupRedPacket seckillForGroupPlatform(long companyId, String imId, long redPacketId, String packetType);
    
}
