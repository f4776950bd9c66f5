/*
 * Drops from IMWorkMessageActivity.messages each card whose entity id is listed in a card change
 * event, then notifies the activity's adapter.
 */
package com.talnodex.activity;

import android.text.TextUtils;

import com.talnodex.im.model.message.CardItem;
import com.talnodex.plugin.template.model.CardChangeEvent;

import java.util.Iterator;
import java.util.List;

class IMWorkRemoveRunnable implements Runnable {

    final IMWorkMessageActivity activity;
    final CardChangeEvent event;

    IMWorkRemoveRunnable(IMWorkMessageActivity context, CardChangeEvent event) {
        activity = context;
        this.event = event;
    }

    @Override
    public void run() {
        Iterator<CardItem> iterator = activity.messages.iterator();
        // The payload is parsed into entity id strings; blank ids never match.
        List<String> result = event.parseData(String.class);
        while (iterator.hasNext()) {
            CardItem card = iterator.next();
            for (String entityId : result) {
                if(!TextUtils.isEmpty(entityId) && entityId.equals(card.getImCardEntity().getEntityId())) {
                    // Iterator.remove keeps the in-place removal valid while iterating, and break
                    // moves on to the next card once this one is removed.
                    iterator.remove();
                    break;
                }
            }
        }
        activity.adapter.notifyDataSetChanged();
    }
}
