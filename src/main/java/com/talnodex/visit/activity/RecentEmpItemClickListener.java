/*
 * Tapping an entry in the chosen list deselects it: both check flags are cleared, the item is
 * removed from the selection and the employee list is updated.
 */
package com.talnodex.visit.activity;

import android.view.View;

import com.talnodex.widget.popMenu.item.PopMenuItem;
import com.talnodex.widget.recyclerView.RecyclerItemListener;

class RecentEmpItemClickListener implements RecyclerItemListener<PopMenuItem> {
    final ScheduleRecentEmpActivity activity;

    RecentEmpItemClickListener(ScheduleRecentEmpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View itemView, int position, PopMenuItem item) {
        item.setHasCheckedPart(false);
        item.setHasChecked(false);
        int removedIndex = activity.updateSelection(item, false);
        activity.updateEmp(item);
        activity.choosedAdapter.refresh();
        // The scroll to the index returned by updateSelection and the confirm-text refresh are
        // posted, so they run after the view has handled the refreshed list.
        activity.choosedView.post(new RemoveEmpRunnable(this, removedIndex));

    }
}
