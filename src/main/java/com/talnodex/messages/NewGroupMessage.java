package com.talnodex.messages;

/**
 * EventBus event posted when the current user has been added to a group (the name may be empty).
 */
public class NewGroupMessage {

    private String groupId;
    private String groupName;

    public NewGroupMessage(String groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
