/*
 * Paging listener for CustomerNewsActivity. Each load-more request advances the activity's
 * pageIndex and starts a new CustomerNewsSearchTask; start and end notifications do nothing.
 */
package com.talnodex.customernew.activity;

import com.talnodex.widget.ptrListview.LoadMoreListener;

class CustomerNewsLoadMoreListener implements LoadMoreListener {
    final CustomerNewsActivity activity;

    CustomerNewsLoadMoreListener(CustomerNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // pageIndex grows by 10 on each request, for example 0, then 10, then 20.
        activity.pageIndex = activity.pageIndex + 10;
        new CustomerNewsSearchTask(activity).execute();
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {

    }
}
