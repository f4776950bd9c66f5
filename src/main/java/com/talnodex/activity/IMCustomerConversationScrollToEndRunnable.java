/*
 * Selects the last row of the message list, or row 0 when there are no conversations, so the index
 * never becomes -1.
 */
package com.talnodex.activity;

class IMCustomerConversationScrollToEndRunnable implements Runnable {
    final IMCustomerConversationActivity activity;

    IMCustomerConversationScrollToEndRunnable(IMCustomerConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.messageList.setSelection(activity.conversations.size() > 0 ? activity.conversations.size() - 1 : 0);
    }
}
