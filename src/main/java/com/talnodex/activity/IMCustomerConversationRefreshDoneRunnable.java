/*
 * Scrolls the message list to row list.size()-1 after a batch has been put at the top, which is
 * the last row just inserted. For example, 20 rows give selection 19.
 */
package com.talnodex.activity;

import java.util.List;

class IMCustomerConversationRefreshDoneRunnable implements Runnable {
    final IMCustomerConversationRefreshRunnable refresher;
    final List list;

    IMCustomerConversationRefreshDoneRunnable(IMCustomerConversationRefreshRunnable refresher, List list) {
        this.refresher = refresher;
        this.list = list;
    }

    @Override
    public void run() {
        refresher.activity.messageList.setSelection(list.size() - 1);
    }
}
