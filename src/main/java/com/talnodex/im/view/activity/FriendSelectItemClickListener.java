/*
 * Handles a tap on a friend row in single-select mode. It wraps that row's id and name in
 * one-element lists and passes them to the activity's finishWithSelection. In multi mode this
 * listener does nothing, and ticking rows is left to the row listeners set by the adapter.
 */
package com.talnodex.im.view.activity;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

class FriendSelectItemClickListener implements AdapterView.OnItemClickListener {
    final IMFriendSelectActivity activity;

    FriendSelectItemClickListener(IMFriendSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        if (!activity.multiMode) {
            ArrayList<String> userIds = new ArrayList<String>(1);
            userIds.add(((FriendItem) activity.adapter.getItem(position)).getId());
            ArrayList<String> userNames = new ArrayList<String>(1);
            userNames.add(((FriendItem) activity.adapter.getItem(position)).getName());

            activity.finishWithSelection(userIds, userNames);
        }
    }
}
