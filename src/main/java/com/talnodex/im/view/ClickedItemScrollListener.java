/*
 * Scrolls the friends list to a tapped selected entry. The click position indexes selectedIds, the
 * resulting id is looked up with findPositionByLoginId, and a negative result leaves the list
 * where it is.
 */
package com.talnodex.im.view;

import com.talnodex.im.view.adapter.ItemSelectListener;

class ClickedItemScrollListener implements ItemSelectListener {
    final SendReceiverActivity activity;

    ClickedItemScrollListener(SendReceiverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        String jid = activity.selectedIds.get(position);
        int scrollPosition = activity.findPositionByLoginId(jid);

        if (scrollPosition >= 0) {
            // The offset puts the row's top one catalogView height below the top of the list.
            activity.friendsLayoutManager.scrollToPositionWithOffset(scrollPosition, activity.catalogView.getHeight());
        }
    }
}
