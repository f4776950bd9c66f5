/*
 * Click handler that first reports the click to the GrowingIO VdsAgent, then calls the owning
 * ChatActivity's startAddVisit with 1; the meeting and visit listeners pass 2 and 0.
 */
package com.talnodex.im.view;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ChatAddTaskClickListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatAddTaskClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.startAddVisit(1);
    }
}
