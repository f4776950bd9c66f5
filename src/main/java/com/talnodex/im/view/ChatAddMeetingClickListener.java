/*
 * Click handler that first reports the click to the GrowingIO VdsAgent, then calls the owning
 * ChatActivity's startAddVisit with 2; the sibling task and visit listeners pass 1 and 0.
 */
package com.talnodex.im.view;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ChatAddMeetingClickListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatAddMeetingClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.startAddVisit(2);
    }
}
