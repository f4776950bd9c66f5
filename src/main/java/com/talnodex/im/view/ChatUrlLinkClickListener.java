/*
 * Click handler for the URL-link entry that reports to VdsAgent, then runs moreInputButton's own
 * click handling through performClick before the activity opens its URL dialog.
 */
package com.talnodex.im.view;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ChatUrlLinkClickListener implements View.OnClickListener {
    private final ChatActivity activity;

    ChatUrlLinkClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.moreInputButton.performClick();
        activity.showUrlDialog();
    }
}
