package com.talnodex.im.view;

/**
 * Dismisses the link progress dialog on the main thread.
 */
class ChatHideProgressTask implements Runnable {
    private final ChatActivity activity;

    ChatHideProgressTask(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideProgress();
    }
}
