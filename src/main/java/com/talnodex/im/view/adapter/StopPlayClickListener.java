/*
 * A click handler whose only effect, after reporting to VdsAgent, is to hide the adapter's phone
 * dialog.
 */
package com.talnodex.im.view.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class StopPlayClickListener implements View.OnClickListener {

    final ChatAdapter chat;

    StopPlayClickListener(ChatAdapter chat) {
        this.chat = chat;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the dialog is hidden; no other adapter state changes.
        chat.phoneDialog.hide();
    }
}
