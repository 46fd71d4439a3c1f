// Stand-in for the Easemob chat SDK's EMConversation (com.easemob.chat, not served by any registry):
// the messages with one user or in one group, oldest first, and how many received ones are unread.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    private final String username;
    private boolean group;
    private final List<EMMessage> messages = new ArrayList<>();

    EMConversation(String username, boolean group) {
        this.username = username;
        this.group = group;
    }

    public String getUserName() {
        return username;
    }

    public boolean isGroup() {
        return group;
    }

    public synchronized void addMessage(EMMessage message) {
        if (message.getChatType() != EMMessage.ChatType.Chat) {
            group = true;
        }
        messages.add(message);
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.direct == EMMessage.Direct.RECEIVE && message.isUnread()) {
                count++;
            }
        }
        return count;
    }

    public synchronized void resetUnreadMsgCount() {
        for (EMMessage message : messages) {
            message.setUnread(false);
        }
    }

    public void markAllMessagesAsRead() {
        resetUnreadMsgCount();
    }

    /** The newest message, or null in an empty conversation. */
    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized int getMsgCount() {
        return messages.size();
    }

    /** The message at position (oldest first), marked read as it is shown. */
    public synchronized EMMessage getMessage(int position) {
        EMMessage message = messages.get(position);
        message.setUnread(false);
        return message;
    }

    synchronized EMMessage findMessage(String msgId) {
        for (EMMessage message : messages) {
            if (message.getMsgId().equals(msgId)) {
                return message;
            }
        }
        return null;
    }

    public synchronized void removeMessage(String msgId) {
        messages.remove(findMessage(msgId));
    }
}
