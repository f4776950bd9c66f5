/*
 * Removes from IMSecActivity's message list every card whose entity id appears in a card change
 * event, then refreshes the message adapter.
 */
package com.talnodex.activity;

import android.text.TextUtils;

import com.talnodex.im.model.message.CardItem;
import com.talnodex.plugin.template.model.CardChangeEvent;

import java.util.Iterator;
import java.util.List;

class IMSecRemoveRunnable implements Runnable {

    final IMSecActivity activity;
    final CardChangeEvent event;

    IMSecRemoveRunnable(IMSecActivity context, CardChangeEvent event) {
        this.activity = context;
        this.event = event;
    }

    @Override
    public void run() {
        Iterator<CardItem> iterator = activity.messages.iterator();
        // The event payload is parsed as a list of entity id strings; empty ids never match a
        // card.
        List<String> result = event.parseData(String.class);
        while (iterator.hasNext()) {
            CardItem card = iterator.next();
            for (String entityId : result) {
                if(!TextUtils.isEmpty(entityId) && entityId.equals(card.getImCardEntity().getEntityId())) {
                    // Removing through the iterator lets the list shrink during the scan without a
                    // ConcurrentModificationException, and break stops checking ids for a card
                    // that is already gone.
                    iterator.remove();
                    break;
                }
            }
        }
        activity.messageAdapter.notifyDataSetChanged();
    }
}
