/*
 * When run, jumps the friend list straight back to its first row.
 */
package com.talnodex.im.view.activity;

class CreateChatScrollToTopRunnable implements Runnable {
    final CreateChatActivity activity;

    CreateChatScrollToTopRunnable(CreateChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.friendListView.setSelection(0);
    }
}
