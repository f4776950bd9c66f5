/*
 * Runnable that simply triggers the activity's group-notice request.
 */
package com.talnodex.im.view;

class GroupNoticeRequestTask implements Runnable {
    private final ChatActivity activity;

    GroupNoticeRequestTask(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestGroupNotice();
    }
}
