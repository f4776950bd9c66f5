/*
 * On click, passes the tap to VdsAgent, dismisses the ChatAdapter's phoneDialog and copies the
 * held string through the adapter's copyToClipboard. The dialog must already exist, since dismiss
 * is called on it directly.
 */
package com.talnodex.im.view.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class StringClickListener implements View.OnClickListener {
    final String messageId;
    final ChatAdapter adapter;

    StringClickListener(ChatAdapter adapter, String messageId) {
        this.adapter = adapter;
        this.messageId = messageId;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        this.adapter.phoneDialog.dismiss();
        this.adapter.copyToClipboard(messageId);
    }
}
