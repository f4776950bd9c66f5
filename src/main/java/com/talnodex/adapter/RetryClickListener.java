/*
 * Click handler that reports the click to the GrowingIO agent, then hands the message and its row
 * holder to the adapter's openContactInfo.
 */
package com.talnodex.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.chat.EMMessage;

class RetryClickListener implements View.OnClickListener {
    final EMMessage message;
    final MessageViewHolder holder;
    final ChatMessageAdapter adapter;
    RetryClickListener(ChatMessageAdapter adapter, EMMessage message, MessageViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The adapter decides what to do with the pair; this listener only carries it.
        adapter.openContactInfo(message, holder);
    }
}
