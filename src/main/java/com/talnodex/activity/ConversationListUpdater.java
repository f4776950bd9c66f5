/*
 * Merges a batch read by LocalDataLoader into the activity's list once it is posted through
 * uiHandler, then redraws the list.
 */
package com.talnodex.activity;

import com.talnodex.im.model.dao.IMCustomerConversation;

import java.util.List;

class ConversationListUpdater implements Runnable {

    final LocalDataLoader loader;
    final List conversations;

    ConversationListUpdater(LocalDataLoader loader, List conversations) {
        this.loader = loader;
        this.conversations = conversations;
    }

    @Override
    public void run() {
        loader.outerActivity.refreshLayout.refreshComplete();

        // Offset 0 means a fresh first page, so the old rows are dropped before the merge.
        if (loader.position == 0) {
            loader.outerActivity.conversations.clear();
        }

        // Each row goes to index 0, so a batch a, b, c becomes c, b, a ahead of older rows, and
        // setSelection(2) then lands on a.
        for (IMCustomerConversation conversation : (List<IMCustomerConversation>) conversations) {
            loader.outerActivity.conversations.add(0, conversation);
        }
        loader.outerActivity.adapter.setData(loader.outerActivity.conversations);
        loader.outerActivity.adapter.notifyDataSetChanged();
        loader.outerActivity.conversationList.setSelection(conversations.size() - 1);
    }
}
