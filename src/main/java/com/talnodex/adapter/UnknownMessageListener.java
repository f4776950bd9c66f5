/*
 * Click handler for the unsupported-message placeholder: it passes the click to VdsAgent, then
 * calls performClick on the bound CardItem with the adapter's context, the same as a card click.
 */
package com.talnodex.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.im.model.message.CardItem;

class UnknownMessageListener implements View.OnClickListener {

    final MessageListAdapter adapter;

    final CardItem message;

    UnknownMessageListener(MessageListAdapter adapter, CardItem message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override @Instrumented public void onClick(View v) {
        VdsAgent.onClick(this, v);
        message.performClick(adapter.context);
    }
    
}
