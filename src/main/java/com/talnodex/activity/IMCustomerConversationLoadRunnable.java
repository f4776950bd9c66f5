/*
 * Parses a conversation response on the UI handler's thread and merges it into the activity's
 * list. A non-empty batch with imResult 0 is saved, reversed, put at the top of the list and
 * followed by a scroll. An empty batch only ends the first-load state. Empty content, a non-zero
 * result, a null list or an exception all fall through to refreshing the adapter.
 */
package com.talnodex.activity;

import android.text.TextUtils;
import android.util.Log;

import com.talnodex.log.Logger;

import java.util.Collections;

class IMCustomerConversationLoadRunnable implements Runnable {
    final IMCustomerConversationHttpHandler handler;
    final String content;

    IMCustomerConversationLoadRunnable(IMCustomerConversationHttpHandler handler, String content) {
        this.handler = handler;
        this.content = content;
    }

    @Override
    public void run() {
        try {
            if (!TextUtils.isEmpty(content)) {
                ConversationPayload response = handler.activity.createGson().fromJson(content, ConversationPayload.class);
                if (response.imResult == 0 && response.imData != null && response.imData.size() != 0) {
                    handler.activity.saveConversations(response.imData);

                    // On the first load the first item is marked read and the old list is cleared.
                    // The flag is then reset, so later pages add to the list and do not replace
                    // it.
                    if (handler.activity.initialized) {
                        handler.activity.markAsRead(response.imData.get(0));
                        handler.activity.initialized = false;
                        handler.activity.conversations.clear();
                    }

                    // Reversing before addAll at index 0 puts the batch at the top in the opposite
                    // order. For example, a response [A,B,C] gives [C,B,A, old entries].
                    Collections.reverse(response.imData);
                    handler.activity.conversations.addAll(0, response.imData);
                    handler.activity.conversationAdapter.notifyDataSetChanged();
                    handler.activity.uiHandler.post(new IMCustomerConversationLoadDoneRunnable(this, response));
                    handler.activity.resetLoadMode();
                    return;
                } else if (response.imResult == 0 && response.imData != null && response.imData.size() == 0) {
                    if (handler.activity.initialized) {
                        handler.activity.initialized = false;
                    }

                    handler.activity.resetLoadMode();
                    return;
                }
            }
        } catch (Exception e) {
            Logger.error(handler.activity.title, Log.getStackTraceString(e));
        }

        handler.activity.refreshAdapter();
    }
}
