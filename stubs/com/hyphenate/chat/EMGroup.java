package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate (Easemob) IM SDK: a chat group the logged-in user belongs to. Groups
 * are made and named by the app's own server; the in-process chat service knows a group by its id.
 */
public class EMGroup {
    private final String groupId;
    private String groupName;

    EMGroup(String groupId, String groupName) {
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
