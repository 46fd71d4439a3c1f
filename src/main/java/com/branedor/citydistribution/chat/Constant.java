/*
 * Public string constants kept in one place: keys for message attributes (red packet id and flag,
 * video call, voice call, robot message type), an account-removed marker, and item identifiers for
 * new friends, groups, chat room and robots.
 */
package com.branedor.citydistribution.chat;

public class Constant {
    //红包的id
    public static final String MESSAGE_RED_ID = "redPackageId";
    //红包的标识字段
    public static final String MESSAGE_ATTR_IS_RED_PACKAGE = "is_red_package";
    //视频聊天
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
    //语音聊天
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    //消息类型
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
    //掉线的标志
    public static final String ACCOUNT_REMOVED = "account_removed";
    //新朋友
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    //群组
    public static final String GROUP_USERNAME = "item_groups";
    //聊天室
    public static final String CHAT_ROOM = "item_chatroom";
    /**
     * The robots identifier, following the item_ prefix of the three constants above.
     */
    public static final String CHAT_ROBOT = "item_robots";
}
