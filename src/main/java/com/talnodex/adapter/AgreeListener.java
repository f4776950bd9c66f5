/*
 * Click handler for a card's agree button: it passes the click to VdsAgent, then calls onOpenCard
 * on the bound CardItem with the MessageListAdapter's context.
 */
package com.talnodex.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.im.model.message.CardItem;

class AgreeListener implements View.OnClickListener {

    final MessageListAdapter adapter;

    final CardItem message;

    AgreeListener(MessageListAdapter adapter, CardItem message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override @Instrumented public void onClick(View v) {
        VdsAgent.onClick(this, v);
        message.onOpenCard(adapter.context);
    }
}
