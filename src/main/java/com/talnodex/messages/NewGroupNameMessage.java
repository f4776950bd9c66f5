package com.talnodex.messages;

/**
 * EventBus event posted when a group has been renamed; the name is the new one.
 * The status is 0 while the request runs, 1 on success and 2 on failure.
 */
public class NewGroupNameMessage {

    private String groupId;
    private String groupName;
    private int status;

    public NewGroupNameMessage(String groupId, String groupName, int status) {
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
