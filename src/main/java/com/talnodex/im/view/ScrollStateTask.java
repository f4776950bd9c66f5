/*
 * Runnable that ends a load-more pass. If the list shows row 0, it seeks the adapter to the newest
 * row counted before loading. Otherwise it only refreshes the data. It then always hides the
 * load-more indicator and clears isLoadingMore, provided the list exists.
 */
package com.talnodex.im.view;

class ScrollStateTask implements Runnable {
    private final ChatActivity activity;

    ScrollStateTask(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.listView != null) {
            boolean isScrollToTop = activity.listView.getFirstVisiblePosition() == 0;
            if (activity.messageAdapter != null) {
                if (isScrollToTop) {
                    int allMessageSize = 0;
                    if (activity.conversation != null) {
                        allMessageSize = activity.conversation.getAllMessages() != null ? activity.conversation.getAllMessages().size() : 0;
                        // For example, 40 messages now and 20 before loading gives position 19; a
                        // negative result is clamped to 0.
                        int selectPos = allMessageSize - activity.messageCountBeforeLoad - 1;
                        activity.messageAdapter.seekTo(Math.max(selectPos, 0));
                    }
                } else {
                    activity.notifyDataChanged();
                }
            }
            activity.hideLoadMore();
            activity.isLoadingMore = false;
        }
    }
}
