/*
 * Opens the chat-creation screen in add-member mode for the group held by the adapter's settings
 * activity, then records a tracked click.
 */
package com.talnodex.im.view.activity;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

class AddMemberClickListener implements View.OnClickListener {
    private final GroupMemberAdapter adapter;

    AddMemberClickListener(GroupMemberAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent(adapter.activity, CreateChatActivity.class);
        intent.putExtra("group_id", adapter.activity.groupId);
        intent.putExtra("action", "addGroupMember");
        // Request code 0 lets the settings activity tell this result apart from the remove flow,
        // which uses 7.
        adapter.activity.startActivityForResult(intent, 0);
        UserTrack.trackClick("tjqcy");
    }
}
