/*
 * Removes one member from the group when the delete badge on that member's grid cell is tapped.
 */
package com.talnodex.im.view.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.im.model.dao.GroupOperationHandler;
import com.talnodex.im.model.message.FriendProfile;

class DeleteMemberClickListener implements View.OnClickListener {
    private final GroupMemberAdapter adapter;
    private final FriendProfile member;

    DeleteMemberClickListener(GroupMemberAdapter adapter, FriendProfile member) {
        this.adapter = adapter;
        this.member = member;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The handler takes a comma-terminated id list, so one member is sent as "id,". The final
        // false differs from the self-removal call in DeleteMembersListener, which passes true.
        GroupOperationHandler.delGroupMembers(adapter.context, adapter.activity.groupId,
                member.getUserId() + ",", false);

    }
}
