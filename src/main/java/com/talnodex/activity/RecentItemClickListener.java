/*
 * Removes a tapped entry from the selection in CommonRecentEmpActivity. It clears both the full
 * and partial checked flags, updates the selection and the item row, refreshes the filter adapter,
 * and then posts a deferred scroll and count refresh.
 */
package com.talnodex.activity;

import android.view.View;

import com.talnodex.widget.popMenu.item.PopMenuItem;
import com.talnodex.widget.recyclerView.RecyclerItemListener;

class RecentItemClickListener implements RecyclerItemListener<PopMenuItem> {
    final CommonRecentEmpActivity activity;

    RecentItemClickListener(CommonRecentEmpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position, PopMenuItem data) {
        data.setHasCheckedPart(false);
        data.setHasChecked(false);
        // updateSelection returns the position that the selected list scrolls to afterwards.
        int target = this.activity.updateSelection(data, false);
        this.activity.updateItem(data);
        this.activity.siftAdapter.refresh();
        // Posting to selectedList delays the scroll until the list has applied the removal.
        this.activity.selectedList.post(new DeferredPositionRunnable(this, target));
    }
}
