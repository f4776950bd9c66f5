/*
 * One row of ConversationList, either a priority header or a pinned conversation entry. Index,
 * header flag, view type and title are fixed at construction. The conversation fields are filled
 * by setters as ConversationList.load builds entries, and save reads them back.
 */
package com.talnodex.im.view.advancedrecyclerview.common.conversation;

public final class ConversationItem {
    private String conversationId;
    private final boolean header;
    private final long index;
    private final String title;
    /**
     * ConversationList uses 0 for header rows and 1 for conversation rows, and save treats every 0
     * as a section boundary.
     */
    private final int viewType;

    private String department;
    /**
     * ConversationList sets this to 0 for a friend, 1 for a group and 2 for a customer, and save
     * stores it as the chat type.
     */
    private int type;
    private String headUrl;
    private String code;
    private long time;
    private int priority;

    ConversationItem(long index, boolean header, int viewType, String title) {
        this.index = index;
        this.header = header;
        this.viewType = viewType;
        this.title = title;
    }

    public boolean isHeader() {
        return header;
    }

    public int getViewType() {
        return viewType;
    }

    public long getIndex() {
        return index;
    }

    @Override
    public String toString() {
        return title;
    }

    public String getTitle() {
        return title;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
