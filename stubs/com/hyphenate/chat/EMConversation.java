package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Hyphenate (Easemob) IM SDK: one conversation of the in-process chat service,
 * with a user (its id is the other party's) or a group (its id is the group's). Its messages are
 * kept in memory ordered by message time; unread counts are counted from them. "Loading from the
 * database" pages over the same list.
 */
public class EMConversation {

    public enum EMConversationType { Chat, GroupChat }

    private final String conversationId;
    private final EMConversationType type;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();

    EMConversation(String conversationId, EMConversationType type) {
        this.conversationId = conversationId;
        this.type = type;
    }

    public String conversationId() {
        return conversationId;
    }

    public String getUserName() {
        return conversationId;
    }

    public boolean isGroup() {
        return type == EMConversationType.GroupChat;
    }

    /**
     * Puts the message in time order, replacing a message with the same id.
     */
    synchronized void insertMessage(EMMessage message) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMsgId().equals(message.getMsgId())) {
                messages.remove(i);
                break;
            }
        }
        int index = messages.size();
        while (index > 0 && messages.get(index - 1).getMsgTime() > message.getMsgTime()) {
            index--;
        }
        messages.add(index, message);
    }

    synchronized void clear() {
        messages.clear();
    }

    /**
     * A copy of the messages, oldest first.
     */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(messages);
    }

    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.isUnread()) {
                count++;
            }
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            message.setUnread(false);
        }
    }

    public void markMessageAsRead(String messageId) {
        getMessage(messageId, true);
    }

    /**
     * The message with this id, or null; marked read when asked.
     */
    public synchronized EMMessage getMessage(String messageId, boolean markAsRead) {
        for (EMMessage message : messages) {
            if (message.getMsgId().equals(messageId)) {
                if (markAsRead) {
                    message.setUnread(false);
                }
                return message;
            }
        }
        return null;
    }

    public synchronized int getMessagePosition(EMMessage message) {
        return messages.indexOf(message);
    }

    /**
     * The messages with the given ids that this conversation holds, in time order.
     */
    public synchronized List<EMMessage> loadMessages(List<String> messageIds) {
        List<EMMessage> result = new ArrayList<EMMessage>();
        for (EMMessage message : messages) {
            if (messageIds.contains(message.getMsgId())) {
                result.add(message);
            }
        }
        return result;
    }

    /**
     * Up to pageSize messages older than the message startMsgId (the newest ones when it is
     * empty), oldest first; none when startMsgId is not in this conversation.
     */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end;
        if (startMsgId == null || startMsgId.length() == 0) {
            end = messages.size();
        } else {
            end = -1;
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).getMsgId().equals(startMsgId)) {
                    end = i;
                    break;
                }
            }
            if (end < 0) {
                return new ArrayList<EMMessage>();
            }
        }
        return new ArrayList<EMMessage>(messages.subList(Math.max(0, end - pageSize), end));
    }

    public synchronized void removeMessage(String messageId) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMsgId().equals(messageId)) {
                messages.remove(i);
                return;
            }
        }
    }
}
