/*
 * Long-press handler for the project list. It stores the pressed project, and for the user's own
 * projects it stores the row position, chooses an operation list and opens a single-choice dialog
 * whose selection goes back to the activity. When showingMine is false, archiveOperateItems is
 * shown instead of the status-based top list.
 */
package com.talnodex.work.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talnodex.StringResources;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.waiqin.R;

import java.util.Arrays;
import java.util.List;

class ProjectLongClickListener implements AdapterView.OnItemLongClickListener
{
    final MyProjectActivity activity;

    ProjectLongClickListener(MyProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long j) {
        this.activity.selectedProject = this.activity.projectAdapter.getProjectAt(i);
        if (this.activity.isOwnProject()) {
            this.activity.position = i;
            // Status 0 picks the self_top items and any other status picks the self_cancel_top
            // items; a null status fails when it is unboxed.
            if (this.activity.selectedProject.getStatus().intValue() == 0) {
                this.activity.topOperateItems = Arrays.asList(this.activity.getResources().getStringArray(R.array.myproject_operate_self_top_items));
            }
            else {
                this.activity.topOperateItems = Arrays.asList(this.activity.getResources().getStringArray(R.array.myproject_operate_self_cancel_top_items));
            }

            List items = !this.activity.showingMine ? this.activity.archiveOperateItems : this.activity.topOperateItems;

            // The stored position is passed as the dialog's preselected index.
            DialogManager.getInstance(this.activity).showSingleSelectDialog(StringResources.getString(R.string.qingxuanze), this.activity.position, items, this.activity);
        }

        // Returns true even when no dialog opens, which consumes the long press so no item click
        // follows.
        return true;
    }
}
