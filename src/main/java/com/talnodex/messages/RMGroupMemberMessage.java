package com.talnodex.messages;

/**
 * EventBus event posted when members have been removed from a group.
 * The status is 0 while the request runs, 1 on success, 2 on failure and 3 when nothing was sent.
 */
public class RMGroupMemberMessage {

    private String groupId;
    private int status;

    public RMGroupMemberMessage(String groupId, int status) {
        this.groupId = groupId;
        this.status = status;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getStatus() {
        return status;
    }
}
