package com.talnodex.im.view;

import android.widget.AbsListView;

/**
 * Loads older messages when the list comes to rest at its top, one load at a time.
 */
class ChatLoadMoreScrollListener implements AbsListView.OnScrollListener {
    private final ChatActivity activity;

    ChatLoadMoreScrollListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && view.getFirstVisiblePosition() == 0 && !activity.isLoadingMore) {
            activity.loadMoreMessages();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
