package com.talnodex.im.view;

/**
 * Runs the group notice request.
 */
class RefreshMessagesTask implements Runnable {
    private final ChatActivity activity;

    RefreshMessagesTask(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestGroupNotice();
    }
}
