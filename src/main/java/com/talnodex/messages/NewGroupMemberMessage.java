package com.talnodex.messages;

/**
 * EventBus event posted when members have been added to a group (the second value is the group
 * name or the added member ids).
 * The status is 0 while the request runs, 1 on success and 2 on failure.
 */
public class NewGroupMemberMessage {

    private String groupId;
    private String groupName;
    private int status;

    public NewGroupMemberMessage(String groupId, String groupName, int status) {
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
