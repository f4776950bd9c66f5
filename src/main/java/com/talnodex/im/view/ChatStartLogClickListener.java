/*
 * Click handler that reports the click to VdsAgent, programmatically clicks the activity's
 * moreInputButton and only then opens the log dialog, in the same order as the approval handler.
 */
package com.talnodex.im.view;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ChatStartLogClickListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatStartLogClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.moreInputButton.performClick();
        activity.showLogDialog();
    }
}
