package com.talnodex.db.entity;

/**
 * Entity of table DBMESSAGE_DUANG: the state of one IM message of a conversation (1: marked as duang).
 */
public class MessageState {

    private Long id;
    private String msgId;
    private String conversationId;
    private int state;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
