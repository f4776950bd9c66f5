package com.talnodex.widget.ptrListview;

import android.view.View;

/**
 * Tapping the footer of a {@link LoadMoreListView} starts loading more rows.
 */
class FooterClickListener implements View.OnClickListener {
    final LoadMoreListView listView;

    FooterClickListener(LoadMoreListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View view) {
        listView.startLoadMore();
    }
}
