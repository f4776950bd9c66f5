/*
 * Handles the remove cell of the member grid. It rewrites the screen title and the all-members
 * label with the current member count, records a tracked click, and opens the chat-creation screen
 * in delete-member mode for this group.
 */
package com.talnodex.im.view.activity;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.waiqin.R;

class RemoveMemberClickListener implements View.OnClickListener {
    private final GroupMemberAdapter adapter;

    RemoveMemberClickListener(GroupMemberAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // A null member list is shown as a count of 0. Each label is the resource text followed by
        // the number and a closing parenthesis.
        adapter.activity.titleView.setText(StringResources.getString(R.string.liaotianxinxi_)
                + (adapter.activity.members != null ? adapter.activity.members.size() : 0) + ")");
        adapter.activity.allMembersCountView
                .setText(StringResources.getString(R.string.quanqunchengyuan_)
                        + (adapter.activity.members != null ? adapter.activity.members.size() : 0) + ")");
        UserTrack.trackClick("scqcy");
        Intent intent = new Intent(adapter.activity, CreateChatActivity.class);
        intent.putExtra("group_id", adapter.activity.groupId);
        intent.putExtra("action", "deleteGroupMember");
        // Request code 7 separates this result from the add flow, which uses 0.
        adapter.activity.startActivityForResult(intent, 7);
    }
}
