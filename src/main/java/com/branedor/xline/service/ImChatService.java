/*
 * Declares chat operations: setting a nickname, finding groups and members, joining users to
 * groups, looking up support staff and counting sent messages. Some calls are keyed by the
 * caller's userId and others only by a string account name.
 */
package com.branedor.xline.service;

import com.branedor.xline.model.ImGroup;
import com.branedor.xline.model.ImUser;
import com.branedor.xline.model.Paginator;

import java.util.Date;
import java.util.List;

/**
 * IM聊天
 * 
 */
public interface ImChatService {
    /**
     * Takes only a userId and a nickName string and returns nothing.
     */
    void setNickName(long userId,String nickName);

    /***
     * 查询默认投诉群
     * 
     * @param userId
     * @return
     */
    ImGroup queryDefaultGroup(long userId);

    /***
     * 查询群组信息
     * 
     * @param groupId
     * @return
     */
    ImGroup queryGroupById(long userId, String groupId);

    /***
     * 通过环信点对点账户 查询默认群
     */
    ImGroup queryPlatformDefaultGroup(String userName);

    /**
     * Keyed by the em string alone, with no userId, and returns every matching ImGroup.
     */
    List<ImGroup> queryPlatformGroup(String em);

    /***
     * 添加用户到投诉群
     * 
     * @param userId
     * @param groupId
     */
    void addUserToGroup(long userId, String groupId);

    /**
     * Takes the same arguments as addUserToGroup plus the em account string.
     */
    void addUserToGroupPlatform(long userId, String groupId, String em);

    /**
     * 查询客服
     * 
     * @param userId
     * @return
     */
    ImUser querySupportStaff(long userId);

    /***
     * 查询当前登录用户环信点对点账户
     * 
     * @param userId
     * @param imUserId
     * @return
     */
    ImUser queryByUserName(long userId, String imUserId);

    /**
     * 发送消息次数 互亿云+1
     */
    void sendMessageIncr(long userId);


    /**
     * Has no userId; it takes the em account together with a nickname and a signName.
     */
    void joinEmPlatform(String em, String nickname, String signName);


    List<ImGroup> queryPublicGroupList(long userId);

    /**
     * pageNum is a String and pageSize a Long, and a further Long i is passed as well.
     */
    Paginator<ImUser> queryListByGroupId(long userId, String groupId, String pageNum, Long pageSize, Long i);

    /**
     * Filters a group's members by an update time passed as a Date.
     */
    List<ImUser> queryByGroupId(long userId, String groupId, Date updteTime);
}
