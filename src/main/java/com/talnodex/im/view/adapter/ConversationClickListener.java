/*
 * Handles a tap on a dialog option by dismissing the adapter's phone dialog and then asking the
 * adapter to call with the id stored here.
 */
package com.talnodex.im.view.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ConversationClickListener implements View.OnClickListener {

    final ChatAdapter chat;
    /**
     * Passed unchanged to chat.callPhone. Nothing else reads it here.
     */
    final String conversationId;

    ConversationClickListener(ChatAdapter chat, String conversationId) {
        this.chat = chat;
        this.conversationId = conversationId;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        chat.phoneDialog.hide();
        chat.callPhone(conversationId);
    }
}
