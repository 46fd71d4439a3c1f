package com.branedor.citydistribution.chat.ui.activity;

/**
 * 我的聊天室
 */

public class ZxrSingleChatActivity extends ChatActivity {

}
