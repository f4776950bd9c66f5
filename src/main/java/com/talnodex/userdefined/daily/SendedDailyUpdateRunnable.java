/*
 * Replaces the fragment's adapter data with the merged list and refreshes the view. It then sets
 * the list view's load-more state from the size of the page that arrived.
 */
package com.talnodex.userdefined.daily;

import java.util.List;

class SendedDailyUpdateRunnable implements Runnable {
    final SendedDailyLoadRunnable parent;
    final List list;

    SendedDailyUpdateRunnable(SendedDailyLoadRunnable parent, List list) {
        this.parent = parent;
        this.list = list;
    }

    @Override
    public void run() {
        parent.fragment.dailyItems.clear();
        parent.fragment.dailyItems.addAll(list);
        parent.fragment.adapter.notifyDataSetChanged();

        // 不足一页时没有更多数据
        if (parent.list.size() < 20) {
            parent.fragment.listView.showNoMore();
        } else {
            parent.fragment.listView.setHasMore(true);
        }
        if (parent.hasMore) {
            parent.fragment.updateEmptyView();
        }
    }
}
