package com.talnodex.im.view;

/**
 * Dismisses the link progress dialog on the main thread.
 */
class ChatDismissTask implements Runnable {
    private final ChatActivity activity;

    ChatDismissTask(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideProgress();
    }
}
