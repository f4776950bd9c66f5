/*
 * Load-more hook for IntegralRecordActivity's pull-to-refresh list: each load-more moves
 * selectionIndex forward by one page and requests records again, while start and end events are
 * ignored.
 */
package com.talnodex.activity;

import com.talnodex.widget.ptrListview.LoadMoreListener;

class PtrListLoadListener implements LoadMoreListener {
    final IntegralRecordActivity activity;

    PtrListLoadListener(IntegralRecordActivity activity) {
        this.activity = activity;
    }

    @Override // com.talnodex.widget.ptrListview.LoadMoreListener
    public void onLoadMore() {
        // Example: with pageSize 20, selectionIndex moves from 0 to 20 before the request.
        this.activity.selectionIndex += this.activity.pageSize;
        this.activity.requestRecords();
    }

    @Override // com.talnodex.widget.ptrListview.LoadMoreListener
    public void onLoadStart() {
    }

    @Override // com.talnodex.widget.ptrListview.LoadMoreListener
    public void onLoadEnd() {
    }
}
