/*
 * Click handler that reports the click to VdsAgent and then asks the chat activity to start its
 * add-visit flow, always passing the fixed argument 3.
 */
package com.talnodex.im.view;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ChatAddTrainingClickListener implements View.OnClickListener {
    private final ChatActivity activity;

    ChatAddTrainingClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.startAddVisit(3);
    }
}
