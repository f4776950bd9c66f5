/*
 * Runnable that selects the row unreadPosition rows from the end; 50 rows and unreadPosition 10
 * select row 40.
 */
package com.talnodex.im.view;

class ScrollToOffsetTask implements Runnable {
    private final ChatActivity activity;

    ScrollToOffsetTask(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.setSelection(activity.listView.getCount() - activity.unreadPosition);
    }
}
