package com.talnodex.im.model.message;

import java.util.Date;

/**
 * A group to store the top sort information that which conversations should show on the top of list.
 */
public class TopSortConversationInfo {

    /**
     * Priority values run from 0 (top) to 4; the labels in priorities are listed in the opposite
     * order, so index 0 there is the label for PRIORITY_EXTREMELY, not PRIORITY_TOP_CONVERSATION.
     */
    public static final int PRIORITY_TOP_CONVERSATION = 0;
    public static final int PRIORITY_NORMAL = 1;
    public static final int PRIORITY_SECONDARY = 2;
    public static final int PRIORITY_VERY = 3;
    public static final int PRIORITY_EXTREMELY = 4;

    /**
     * Indexing this array with a priority constant gives the wrong label; use priorities[4 -
     * priority] to match, e.g. priority 0 maps to index 4.
     */
    public static final String[] priorities = {"极度优先", "非常优先", "次要优先", "一般优先", "置顶聊天"};

    /**
     * Chat type(Single chat, Group chat and Customer chat)
     */
    public static final int CHAT_TYPE_SINGLE = 0;
    public static final int CHAT_TYPE_GROUP = 1;
    public static final int CHAT_TYPE_CUSTOMER = 2;


    /**
     * The id of the chat
     */
    private String chatId;

    /**
     * In the range of [CHAT_TYPE_SINGLE,CHAT_TYPE_CUSTOMER]
     */
    private int chatType;

    /**
     * The time update the status of the top state
     */
    private long updateTime;

    /**
     * The 0 is top position, and less priority is more lower.
     */
    private int priority;

    public TopSortConversationInfo() {
    }

    /**
     * A newly created entry always starts as a top conversation, stamped with the current time in
     * milliseconds.
     */
    public TopSortConversationInfo(String chatId, int chatType) {
        this.chatId = chatId;
        this.chatType = chatType;
        this.priority = PRIORITY_TOP_CONVERSATION;
        this.updateTime = new Date().getTime();
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public String toString() {
        return "TopSortConversationInfo{" +
                "chatId='" + chatId + '\'' +
                ", chatType=" + chatType +
                ", updateTime=" + updateTime +
                ", priority=" + priority +
                '}';
    }

    /**
     * Equality and hashing use chatId only, so two entries for the same chat with different types
     * or priorities count as one in sets and maps.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TopSortConversationInfo that = (TopSortConversationInfo) o;

        return chatId != null ? chatId.equals(that.chatId) : that.chatId == null;

    }

    @Override
    public int hashCode() {
        return chatId != null ? chatId.hashCode() : 0;
    }


    /**
     * Accepts only 0 to 2 inclusive; any value added beyond CHAT_TYPE_CUSTOMER must also move this
     * upper bound.
     */
    public static boolean isValidChatType(int chatType) {
        return !(chatType<CHAT_TYPE_SINGLE||chatType>CHAT_TYPE_CUSTOMER);
    }
}
