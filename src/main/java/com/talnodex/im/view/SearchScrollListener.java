/*
 * On every scroll of the friends list, makes the catalog header visible and sets its text to the
 * letter of the first visible row, which the contact adapter maps from the row position.
 */
package com.talnodex.im.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class SearchScrollListener extends RecyclerView.OnScrollListener {
    final SendReceiverActivity activity;

    SearchScrollListener(SendReceiverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (activity.catalogView.getVisibility() != View.VISIBLE) {
            activity.catalogView.setVisibility(View.VISIBLE);
        }

        int firstVisiblePosition = activity.friendsLayoutManager.findFirstVisibleItemPosition();

        // The header keeps its old text when findFirstVisibleItemPosition returns -1,
        // RecyclerView's NO_POSITION for an empty layout, or when that position has no attached
        // view.
        if (-1 != firstVisiblePosition && activity.friendsLayoutManager
                .findViewByPosition(firstVisiblePosition) != null) {
            activity.catalogView.setText(
                    activity.contactAdapter.getLetterForPosition(firstVisiblePosition)
            );
        }
    }
}
