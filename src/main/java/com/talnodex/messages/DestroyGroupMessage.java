package com.talnodex.messages;

/**
 * EventBus event posted when a group is disbanded or the current user has left it.
 * The status is 0 while the request runs, 1 on success and 2 on failure.
 */
public class DestroyGroupMessage {

    private String groupId;
    private String groupName;
    private int status;

    public DestroyGroupMessage(String groupId, String groupName, int status) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.status = status;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getStatus() {
        return status;
    }
}
