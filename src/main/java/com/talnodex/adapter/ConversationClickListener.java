/*
 * Handles taps on a card shown by CustomerConversationAdapter. For a card where isType8 holds, it
 * opens the detail screen of the conversation's customer. For any other card it hands the card to
 * CardOpener with the adapter's activity. In both cases it then logs a debug line under the
 * adapter's tag.
 */
package com.talnodex.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.im.CardOpener;
import com.talnodex.im.model.dao.IMCustomerConversation;
import com.talnodex.im.model.message.ImCard;
import com.talnodex.log.Logger;
import com.talnodex.waiqin.R;

class ConversationClickListener implements View.OnClickListener {

    final CustomerConversationAdapter adapter;

    final ImCard memoItem;

    final IMCustomerConversation conversation;

    ConversationClickListener(CustomerConversationAdapter adapter, ImCard memoItem, IMCustomerConversation conversation) {
        this.adapter = adapter;
        this.memoItem = memoItem;
        this.conversation = conversation;
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        // For these cards, the customer code comes from the conversation rather than from the card
        // itself.
        if (memoItem.isType8()) {
            adapter.startCustomerDetail(conversation.getCustomerCode());
        } else {
            CardOpener.open(adapter.activity, memoItem);
        }

        // This runs after either branch, so every tap gets logged.
        Logger.debug(adapter.logTag, StringResources.getString(R.string.kapianxiangqingyemian));
    }
}
