/*
 * Click handler that reports the click to VdsAgent and then hands over to the chat activity's file
 * picker; it takes no other action.
 */
package com.talnodex.im.view;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ChatPickFileClickListener implements View.OnClickListener {
    private final ChatActivity activity;

    ChatPickFileClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.pickFile();
    }
}
