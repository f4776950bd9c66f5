/*
 * Load-more handler for the news fragment's list: each event logs a tracking call, advances the
 * page index, then starts a news search.
 */
package com.talnodex.activity;

import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.widget.ptrListview.LoadMoreListener;

class NewsLoadMoreListener implements LoadMoreListener {
    final CustomerNewsFragment fragment;

    NewsLoadMoreListener(CustomerNewsFragment customerNewsFragment) {
        this.fragment = customerNewsFragment;
    }

    public void onPullUp() {
    }

    public void onPullDown() {
    }

    @Override
    public void onLoadMore() {
        UserTrack.trackListPollDown("zxlb");
        // The index steps by 10, so 0 becomes 10, and it changes before the search task is
        // created.
        this.fragment.pageIndex += 10;
        new SearchNewsTask(this.fragment).execute(new Void[0]);
    }
}
