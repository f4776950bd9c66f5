/*
 * Runnable that selects the list's last row, scrolling the chat to the bottom.
 */
package com.talnodex.im.view;

class ScrollToBottomTask implements Runnable {
    private final ChatActivity activity;

    ScrollToBottomTask(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.setSelection(activity.listView.getCount() - 1);
    }
}
