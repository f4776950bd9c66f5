/*
 * Click handler that reports the click to VdsAgent, programmatically clicks the activity's
 * moreInputButton and only then opens the approval dialog; the log handler follows the same order.
 */
package com.talnodex.im.view;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ChatStartApprovalClickListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatStartApprovalClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.moreInputButton.performClick();
        activity.showApproveDialog();
    }
}
