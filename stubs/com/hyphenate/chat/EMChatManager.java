package com.hyphenate.chat;

import android.net.Uri;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Hyphenate (Easemob) IM SDK: the in-process chat service's message side.
 * Conversations and their messages are kept in memory.
 * <p>
 * {@link #sendMessage} takes a message from the logged-in user: it is kept in its conversation
 * (command messages are not kept), marked sent and its callback answered. A message from anyone
 * else is a message arriving for the logged-in user: when it is addressed to that user, or to a
 * group (group membership is the app server's business), it is kept as unread and handed to the
 * registered {@link EMMessageListener}s. Attachments stay where they are: a file message's remote
 * URL names its local file unless it already has one, and downloads copy from any URL
 * (file or http) to the local path.
 */
public class EMChatManager {
    private final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();
    private final List<EMMessageListener> listeners = new ArrayList<EMMessageListener>();

    EMChatManager() {
    }

    public synchronized void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * The conversation with this id, or null.
     */
    public synchronized EMConversation getConversation(String id) {
        return conversations.get(id);
    }

    /**
     * The conversation with this id, or null.
     */
    public EMConversation getConversation(String id, EMConversation.EMConversationType type) {
        return getConversation(id, type, false);
    }

    /**
     * The conversation with this id; a new empty one when it does not exist and createIfNotExists
     * is set, otherwise null.
     */
    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists && id != null) {
            conversation = new EMConversation(id, type);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    /**
     * All conversations, by id.
     */
    public synchronized Map<String, EMConversation> getAllConversations() {
        return new HashMap<String, EMConversation>(conversations);
    }

    /**
     * The conversations live in memory already; there is nothing to load.
     */
    public void loadAllConversations() {
    }

    /**
     * Removes the conversation and with it its messages.
     */
    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        EMConversation conversation = conversations.remove(id);
        if (conversation != null && deleteMessages) {
            conversation.clear();
        }
        return conversation != null;
    }

    /**
     * Keeps the message in its conversation (made when missing) without sending it; a message
     * without a conversation id is not kept.
     */
    public synchronized void saveMessage(EMMessage message) {
        EMConversation conversation = conversationOf(message);
        if (conversation != null) {
            conversation.insertMessage(message);
        }
    }

    /**
     * The message with this id in any conversation, or null.
     */
    public synchronized EMMessage getMessage(String messageId) {
        for (EMConversation conversation : conversations.values()) {
            EMMessage message = conversation.getMessage(messageId, false);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    /**
     * Sends the message (see the class comment); its status callback hears the result.
     */
    public void sendMessage(EMMessage message) {
        EMCallBack callback = message.getMessageStatusCallback();
        String currentUser = EMClient.getInstance().getCurrentUser();
        if (currentUser == null) {
            fail(message, callback, EMError.USER_NOT_LOGIN, "not logged in");
            return;
        }
        if (message.getTo() == null || message.getTo().length() == 0) {
            fail(message, callback, EMError.MESSAGE_INVALID, "no recipient");
            return;
        }
        if (message.getFrom() == null) {
            message.setFrom(currentUser);
        }
        message.setStatus(EMMessage.Status.INPROGRESS);
        if (message.getBody() instanceof EMFileMessageBody) {
            EMFileMessageBody body = (EMFileMessageBody) message.getBody();
            if (body.getRemoteUrl() == null || body.getRemoteUrl().length() == 0) {
                if (body.getLocalUrl() == null || !new File(body.getLocalUrl()).isFile()) {
                    fail(message, callback, EMError.FILE_NOT_FOUND, "file not found: " + body.getLocalUrl());
                    return;
                }
                body.setRemoteUrl(Uri.fromFile(new File(body.getLocalUrl())).toString());
            }
        }
        boolean incoming = !currentUser.equals(message.getFrom());
        boolean deliver = incoming && (message.getChatType() != EMMessage.ChatType.Chat
                || currentUser.equals(message.getTo()));
        if (incoming) {
            message.setDirection(EMMessage.Direct.RECEIVE);
            message.setUnread(deliver);
        } else {
            message.setDirection(EMMessage.Direct.SEND);
            message.setUnread(false);
        }
        if (message.getType() != EMMessage.Type.CMD && (!incoming || deliver)) {
            saveMessage(message);
        }
        message.setProgress(100);
        message.setStatus(EMMessage.Status.SUCCESS);
        message.setDelivered(deliver);
        if (callback != null) {
            callback.onProgress(100, null);
            callback.onSuccess();
        }
        if (deliver) {
            List<EMMessage> received = Collections.singletonList(message);
            for (EMMessageListener listener : listenersCopy()) {
                if (message.getType() == EMMessage.Type.CMD) {
                    listener.onCmdMessageReceived(received);
                } else {
                    listener.onMessageReceived(received);
                }
            }
        }
    }

    /**
     * Tells the sender that the logged-in user has read the message: the message is marked acked.
     */
    public void ackMessageRead(String to, String messageId) throws HyphenateException {
        if (!EMClient.getInstance().isLoggedInBefore()) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        EMMessage message = getMessage(messageId);
        if (message != null) {
            message.setAcked(true);
        }
    }

    /**
     * Marks a voice message as played.
     */
    public void setMessageListened(EMMessage message) {
        message.setListened(true);
    }

    /**
     * Whether the sender asked that the message raise no notification (attribute
     * "em_ignore_notification").
     */
    public boolean isSlientMessage(EMMessage message) {
        return message.getBooleanAttribute("em_ignore_notification", false);
    }

    /**
     * Copies the file at remoteUrl (a file or http URL, or a plain path) to localUrl on a worker
     * thread, sending the headers with an http request.
     */
    public void downloadFile(final String remoteUrl, final String localUrl, final Map<String, String> headers,
                             final EMCallBack callback) {
        new Thread("EMChatManager-download") {
            @Override
            public void run() {
                File target = new File(localUrl);
                try {
                    if (remoteUrl == null || remoteUrl.length() == 0) {
                        throw new IOException("no remote url");
                    }
                    if (target.getParentFile() != null) {
                        target.getParentFile().mkdirs();
                    }
                    String url = remoteUrl.startsWith("/") ? Uri.fromFile(new File(remoteUrl)).toString() : remoteUrl;
                    URLConnection connection = new URL(url).openConnection();
                    if (headers != null) {
                        for (Map.Entry<String, String> header : headers.entrySet()) {
                            connection.setRequestProperty(header.getKey(), header.getValue());
                        }
                    }
                    long total = connection.getContentLength();
                    long done = 0;
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(target);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0 && callback != null) {
                                callback.onProgress((int) (done * 100 / total), null);
                            }
                        }
                    } finally {
                        in.close();
                        out.close();
                    }
                } catch (IOException e) {
                    target.delete();
                    if (callback != null) {
                        callback.onError(EMError.FILE_DOWNLOAD_FAILED, e.toString());
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        }.start();
    }

    synchronized void clear() {
        conversations.clear();
    }

    private synchronized List<EMMessageListener> listenersCopy() {
        return new ArrayList<EMMessageListener>(listeners);
    }

    /**
     * The conversation a message belongs to: the group's for a group message, otherwise the
     * other party's; null when the message names no such id.
     */
    private EMConversation conversationOf(EMMessage message) {
        if (message.getChatType() == EMMessage.ChatType.Chat) {
            String id = message.direct() == EMMessage.Direct.RECEIVE ? message.getFrom() : message.getTo();
            return getConversation(id, EMConversation.EMConversationType.Chat, true);
        }
        return getConversation(message.getTo(), EMConversation.EMConversationType.GroupChat, true);
    }

    private static void fail(EMMessage message, EMCallBack callback, int code, String error) {
        message.setStatus(EMMessage.Status.FAIL);
        if (callback != null) {
            callback.onError(code, error);
        }
    }
}
