/*
 * Posted after a loaded batch is put at the top of the list. It scrolls to the last row of that
 * batch, so 20 loaded messages select row 19.
 */
package com.talnodex.activity;

class IMCustomerConversationLoadDoneRunnable implements Runnable {
    final IMCustomerConversationLoadRunnable loader;
    final ConversationPayload response;

    IMCustomerConversationLoadDoneRunnable(IMCustomerConversationLoadRunnable loader, ConversationPayload response) {
        this.loader = loader;
        this.response = response;
    }

    @Override
    public void run() {
        loader.handler.activity.messageList.setSelection(response.imData.size() - 1);
    }
}
