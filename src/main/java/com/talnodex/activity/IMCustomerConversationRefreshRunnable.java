/*
 * Loads a page of stored conversations for pull-to-refresh. The first run only clears the
 * initialized flag. Later runs pass the createon of the current first item, or the current time if
 * the list is empty, with 20 to queryConversations. Any rows returned are reversed, put at the top
 * of the list and scrolled to. Load mode is reset in every case.
 */
package com.talnodex.activity;

import android.util.Log;

import com.talnodex.im.model.dao.IMCustomerConversation;
import com.talnodex.log.Logger;

import java.util.Collections;
import java.util.List;

class IMCustomerConversationRefreshRunnable implements Runnable {
    final IMCustomerConversationActivity activity;

    IMCustomerConversationRefreshRunnable(IMCustomerConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.initialized) {
                activity.initialized = false;
            } else {
                long createdDate = System.currentTimeMillis();
                if (activity.conversations.size() > 0) {
                    createdDate = activity.conversations.get(0).getCreateon();
                }
                List<IMCustomerConversation> conversations = activity.queryConversations(createdDate, 20);
                if (conversations != null && conversations.size() > 0) {
                    Collections.reverse(conversations);
                    activity.conversations.addAll(0, conversations);
                    activity.conversationAdapter.notifyDataSetChanged();
                    activity.uiHandler.post(new IMCustomerConversationRefreshDoneRunnable(this, conversations));
                }
            }
        } catch (Exception e) {
            Logger.error(activity.title, Log.getStackTraceString(e));
        }

        // This sits outside the try, so the load state is reset even when the query or the list
        // update throws.
        activity.resetLoadMode();
    }
}
