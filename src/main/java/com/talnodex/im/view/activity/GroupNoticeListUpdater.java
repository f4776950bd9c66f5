/*
 * Applies a newly loaded page of notices to the activity's list and list view. It ends the
 * load-more spinner and turns off further paging when the page is short.
 */
package com.talnodex.im.view.activity;

import java.util.List;

class GroupNoticeListUpdater implements Runnable {
    private final IMGroupNoticeActivity activity;
    private final List newNotices;

    GroupNoticeListUpdater(IMGroupNoticeActivity activity, List newNotices) {
        this.activity = activity;
        this.newNotices = newNotices;
    }

    @Override
    public void run() {
        activity.noticeListView.onLoadComplete();
        activity.noticeListView.setPullLoadEnable(true);
        activity.noticeListView.onLoadComplete();
        // fewer than a full page means there is nothing more to load
        if (newNotices.size() < 10) {
            activity.hasMore = false;
            activity.noticeListView.setHasMore(false);
        }
        activity.notices.addAll(newNotices);
        activity.noticeAdapter.notifyDataSetChanged();
        // If the list is still empty after appending, pull-to-load is disabled as well.
        if (activity.notices.size() == 0) {
            activity.noticeListView.setPullLoadEnable(false);
        }
    }
}
