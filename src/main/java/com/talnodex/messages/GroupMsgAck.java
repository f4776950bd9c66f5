package com.talnodex.messages;

/**
 * EventBus event posted when the read state of a group message has changed (a read receipt came
 * in or was loaded), so the chat of that group redraws its receipt counts.
 */
public class GroupMsgAck {

    private final String groupId;
    private final String msgId;

    public GroupMsgAck(String groupId, String msgId) {
        this.groupId = groupId;
        this.msgId = msgId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getMsgId() {
        return msgId;
    }
}
