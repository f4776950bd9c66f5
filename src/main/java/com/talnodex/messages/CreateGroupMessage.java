package com.talnodex.messages;

/**
 * EventBus event posted when creating a group has ended: status 1 with the new group's id and
 * name, or status 2 when it failed.
 */
public class CreateGroupMessage {

    private String groupId;
    private String groupName;
    private int status;

    public CreateGroupMessage(int status) {
        this.status = status;
    }

    public CreateGroupMessage(String groupId, String groupName, int status) {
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
