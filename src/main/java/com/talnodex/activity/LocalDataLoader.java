/*
 * Reads one page of up to 100 stored conversations for the customer, starting at offset position,
 * and posts UI work through uiHandler. A page of rows goes to ConversationListUpdater. An empty
 * page either calls loadHistory or sets loaded, and a row in a rejected continuity state ends the
 * run with only RefreshCompleteRunnable. Whenever loaded is true at the end, the run clears it and
 * calls loadNewerMessages.
 */
package com.talnodex.activity;

import com.talnodex.StringResources;
import com.talnodex.im.model.dao.IMCustomerConversation;
import com.talnodex.log.Logger;
import com.talnodex.util.CustomerConversationManager;
import com.talnodex.waiqin.R;

import java.util.List;

class LocalDataLoader implements Runnable {

    final IMCustomerConversationActivityOld outerActivity;
    final int position;

    LocalDataLoader(IMCustomerConversationActivityOld outerActivity, int position) {
        this.outerActivity = outerActivity;
        this.position = position;
    }

    @Override
    public void run() {
        // If the first row in the list already has continuity 4, nothing is read and only the
        // spinner stops.
        if (outerActivity.conversations.size() != 0 && outerActivity.conversations.get(0).getContinuous() == 4) {
            outerActivity.uiHandler.post(new RefreshCompleteRunnable(LocalDataLoader.this));
            return;
        }

        List<IMCustomerConversation> data = new IMCustomerConversation.Dao(outerActivity).getListByCustomer(outerActivity.customerCode, position, 100);

        // When the page is empty but rows are already shown, loadHistory is called with the first
        // shown row's createon time. When nothing is shown, loaded is set instead, which triggers
        // loadNewerMessages below.
        if (data == null || data.size() == 0) {
            if (outerActivity.conversations.size() != 0) {
                Logger.info(StringResources.getString(R.string.kehuhuihua), "no more local data, get from server");
                outerActivity.loadHistory(0, outerActivity.conversations.get(0).getCreateon());
            } else {
                outerActivity.loaded = true;
            }
        } else {
            // Before the first load is done, any row outside states 0, 1 and 4 stops the local
            // load and stops the spinner. Nothing is requested here: a server answer reloads
            // through loadMessages and would meet the same row again.
            if (!outerActivity.loaded) {
                for (int i = 0; i < data.size(); i++) {
                    IMCustomerConversation conversation = data.get(i);
                    // only continuity states 0, 1 and 4 are accepted from local storage
                    if (conversation.getContinuous() != 0
                            && conversation.getContinuous() != 1
                            && conversation.getContinuous() != 4) {
                        Logger.info(StringResources.getString(R.string.kehuhuihua), "local data not continuous, get from server");
                        outerActivity.uiHandler.post(new RefreshCompleteRunnable(LocalDataLoader.this));
                        return;
                    }
                }
            }

            // Offset 0 is the first page, so its first row is handed to
            // CustomerConversationManager.updateConversation.
            if (position == 0) {
                CustomerConversationManager.updateConversation(data.get(0));
            }

            Logger.info(StringResources.getString(R.string.kehuhuihua), "get local data success, update ui");
            outerActivity.uiHandler.post(new ConversationListUpdater(LocalDataLoader.this, data));
        }

        // This runs whenever loaded is true here, including right after the empty-page branch set
        // it. The flag is cleared before loadNewerMessages, so the call happens once each time the
        // flag is set.
        if (outerActivity.loaded) {
            //load newest data
            Logger.info(StringResources.getString(R.string.kehuhuihua), "refresh new data");

            outerActivity.loaded = false;
            outerActivity.loadNewerMessages();
        }
    }
}
