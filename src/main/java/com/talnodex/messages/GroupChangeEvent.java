/*
 * Carries a group id and an optional user id for handing over group ownership, filled through
 * chained setters that each return the same event.
 */
package com.talnodex.messages;

import android.text.TextUtils;

public class GroupChangeEvent {

    private String groupId;
    private String deliverOwnerToUserId;

    public GroupChangeEvent groupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public GroupChangeEvent deliverOwner(String deliverOwnerToUserId) {
        this.deliverOwnerToUserId = deliverOwnerToUserId;
        return this;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getDeliverOwnerToUserId() {
        return deliverOwnerToUserId;
    }

    /**
     * True only when a non-empty target user id was set, so both null and "" mean no ownership
     * handover.
     */
    public boolean isDeliverGroupOwner() {
        return !TextUtils.isEmpty(deliverOwnerToUserId);
    }
}
