/*
 * Click handler for a whole message card: it passes the click to VdsAgent, then calls performClick
 * on the bound CardItem with the MessageListAdapter's context.
 */
package com.talnodex.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.im.model.message.CardItem;

class CardClickListener implements View.OnClickListener {

    final MessageListAdapter adapter;

    final CardItem message;

    CardClickListener(MessageListAdapter adapter, CardItem message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override @Instrumented public void onClick(View v) {
        VdsAgent.onClick(this, v);
        message.performClick(adapter.context);
    }

}
