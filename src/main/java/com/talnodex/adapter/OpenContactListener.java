/*
 * Click handler for a card sender's avatar: it passes the click to VdsAgent, then asks the
 * MessageListAdapter to open the sender's contact page through openContact.
 */
package com.talnodex.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.im.model.message.CardItem;

class OpenContactListener implements View.OnClickListener {

    final MessageListAdapter adapter;

    final CardItem message;

    OpenContactListener(MessageListAdapter adapter, CardItem message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override @Instrumented public void onClick(View v) {
        VdsAgent.onClick(this, v);
        adapter.openContact(message);
    }
}
