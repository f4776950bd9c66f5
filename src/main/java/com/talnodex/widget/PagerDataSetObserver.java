/*
 * Forwards both change and invalidation of an adapter's data set to
 * VerticalViewPager.dataSetChanged, so the pager treats the two alike.
 */
package com.talnodex.widget;

import android.database.DataSetObserver;

class PagerDataSetObserver extends DataSetObserver {

    final VerticalViewPager pager;

    PagerDataSetObserver(VerticalViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onChanged() {
        pager.dataSetChanged();
    }

    @Override
    public void onInvalidated() {
        pager.dataSetChanged();
    }
}
