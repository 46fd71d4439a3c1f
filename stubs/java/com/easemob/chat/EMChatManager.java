// Stand-in for the Easemob chat SDK's EMChatManager (com.easemob.chat, not served by any registry): a
// local chat service kept in this process's memory, for the user logged in with login(). Each user's
// conversations are kept across logins. A sent message gets its sender and time, lands in the
// conversation of its receiver (user or group id) and its callback's onSuccess fires before sendMessage
// returns; sending while logged out fails through onError. A message sent to a group is delivered to
// every other user who logs in: in their conversation of that group it is a received message from its
// sender, unread until read. Messages from elsewhere arrive through importMessage, unread until read.
// Attachments are fetched from their remote URL (any URL scheme Java opens) into their local path.
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class EMChatManager {

    public static final int ERROR_NOT_LOGGED_IN = 201;
    public static final int ERROR_NO_RECEIVER = 202;
    public static final int ERROR_FILE_DOWNLOAD = 400;

    private static final EMChatManager instance = new EMChatManager();

    private final Map<String, Hashtable<String, EMConversation>> userConversations = new HashMap<>();
    private final List<EMMessage> groupMessages = new ArrayList<>();
    private Hashtable<String, EMConversation> conversations = new Hashtable<>();
    private EMChatOptions chatOptions = new EMChatOptions();
    private volatile String currentUser;

    public static EMChatManager getInstance() {
        return instance;
    }

    /** Logs the user in with their conversations, and delivers the group messages others sent. */
    public synchronized void login(String username, String password, EMCallBack callback) {
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            callback.onError(ERROR_NOT_LOGGED_IN, "username or password is empty");
            return;
        }
        conversations = userConversations.computeIfAbsent(username, k -> new Hashtable<>());
        currentUser = username;
        for (EMMessage message : groupMessages) {
            EMConversation conversation = getConversation(message.getTo(), true);
            if (conversation.findMessage(message.getMsgId()) == null) {
                conversation.addMessage(message.receivedCopy());
            }
        }
        callback.onSuccess();
    }

    public synchronized void logout() {
        currentUser = null;
        conversations = new Hashtable<>();
    }

    public void logout(EMCallBack callback) {
        logout();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public boolean isConnected() {
        return currentUser != null;
    }

    public EMChatOptions getChatOptions() {
        return chatOptions;
    }

    public void setChatOptions(EMChatOptions options) {
        this.chatOptions = options;
    }

    /** The conversation with a user or in a group, made empty if there is none yet. */
    public EMConversation getConversation(String username) {
        return getConversation(username, false);
    }

    public EMConversation getConversation(String username, boolean isGroup) {
        synchronized (conversations) {
            EMConversation conversation = conversations.get(username);
            if (conversation == null) {
                conversation = new EMConversation(username, isGroup);
                conversations.put(username, conversation);
            }
            return conversation;
        }
    }

    /** The live table of conversations by user or group id. */
    public Hashtable<String, EMConversation> getAllConversations() {
        return conversations;
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : conversations.values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public void sendMessage(EMMessage message, EMCallBack callback) {
        if (currentUser == null) {
            message.status = EMMessage.Status.FAIL;
            if (callback != null) {
                callback.onError(ERROR_NOT_LOGGED_IN, "not logged in");
            }
            return;
        }
        if (message.getTo() == null || message.getTo().isEmpty()) {
            message.status = EMMessage.Status.FAIL;
            if (callback != null) {
                callback.onError(ERROR_NO_RECEIVER, "no receiver");
            }
            return;
        }
        message.direct = EMMessage.Direct.SEND;
        message.setFrom(currentUser);
        message.setMsgTime(System.currentTimeMillis());
        message.setUnread(false);
        message.status = EMMessage.Status.INPROGRESS;
        getConversation(message.getTo(), message.getChatType() != EMMessage.ChatType.Chat).addMessage(message);
        message.status = EMMessage.Status.SUCCESS;
        if (message.getChatType() != EMMessage.ChatType.Chat) {
            synchronized (this) {
                groupMessages.add(message);
            }
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Puts a message into its conversation: how messages from others arrive. */
    public void importMessage(EMMessage message, boolean addToConversation) {
        if (message.status == EMMessage.Status.CREATE) {
            message.status = EMMessage.Status.SUCCESS;
        }
        if (addToConversation) {
            getConversation(message.conversationId(), message.getChatType() != EMMessage.ChatType.Chat)
                    .addMessage(message);
        }
    }

    public EMMessage getMessage(String msgId) {
        for (EMConversation conversation : conversations.values()) {
            EMMessage message = conversation.findMessage(msgId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    /** Marks a received message read and its receipt sent. */
    public void ackMessageRead(String from, String msgId) {
        EMMessage message = getMessage(msgId);
        if (message != null && from != null && from.equals(message.getFrom())) {
            message.setUnread(false);
            message.isAcked = true;
        }
    }

    public void setMessageListened(EMMessage message) {
        message.setListened(true);
    }

    /** Fetches a received message's attachment again, on the calling thread; sets SUCCESS or FAIL. */
    public void asyncFetchMessage(EMMessage message) {
        if (!(message.getBody() instanceof FileMessageBody)) {
            return;
        }
        FileMessageBody body = (FileMessageBody) message.getBody();
        message.status = EMMessage.Status.INPROGRESS;
        try {
            copy(body.getRemoteUrl(), body.getLocalUrl(), null, null);
            message.status = EMMessage.Status.SUCCESS;
        } catch (IOException e) {
            message.status = EMMessage.Status.FAIL;
        }
    }

    /** Downloads remoteUrl to localUrl on a worker thread, sending headers; progress in percent. */
    public void downloadFile(final String remoteUrl, final String localUrl, final Map<String, String> headers,
                             final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    copy(remoteUrl, localUrl, headers, callback);
                    callback.onSuccess();
                } catch (IOException | RuntimeException e) {
                    callback.onError(ERROR_FILE_DOWNLOAD, String.valueOf(e.getMessage()));
                }
            }
        }, "EMChatManager-download").start();
    }

    private static void copy(String remoteUrl, String localUrl, Map<String, String> headers, EMCallBack callback)
            throws IOException {
        if (remoteUrl == null || localUrl == null) {
            throw new IOException("no remote or local path");
        }
        URLConnection connection = new URL(remoteUrl).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        long total = connection.getContentLengthLong();
        File target = new File(localUrl);
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            long done = 0;
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                done += n;
                if (callback != null && total > 0) {
                    callback.onProgress((int) (done * 100 / total), null);
                }
            }
        }
    }
}
