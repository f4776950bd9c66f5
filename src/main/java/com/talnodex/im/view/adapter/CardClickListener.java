/*
 * Click handler for a card message. It opens its ImCard through CardOpener, using the owning
 * ChatAdapter's activity, and then writes a debug line under the MessageAdapter tag.
 */
package com.talnodex.im.view.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.im.CardOpener;
import com.talnodex.im.model.message.ImCard;
import com.talnodex.log.Logger;
import com.talnodex.waiqin.R;

class CardClickListener implements View.OnClickListener {
        final ChatAdapter owner;
        final ImCard card;

        CardClickListener(ChatAdapter owner, ImCard card) {
            this.owner = owner;
            this.card = card;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            // VdsAgent receives the click before the card opens, so it has already seen the event
            // even if CardOpener.open throws.
            VdsAgent.onClick(this, v);
            CardOpener.open(owner.activity, card);
            Logger.debug("MessageAdapter", StringResources.getString(R.string.kapianxiangqingyemian));
        }
    }
