/*
 * Confirmation callback for deleting a project. It shows the zhengzaishanchuxiangmu toast, then
 * hands the project at the activity's stored position to presenter.delete.
 */
package com.talnodex.work.ui.activity;

import com.talnodex.StringResources;
import com.talnodex.exreport.widget.DialogCallback;
import com.talnodex.waiqin.R;

class DeleteProjectCallback implements DialogCallback
{
    final MyProjectActivity activity;

    DeleteProjectCallback(MyProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        this.activity.showToast(StringResources.getString(R.string.zhengzaishanchuxiangmu));
        // The project is looked up by position rather than taken from selectedProject, so it
        // depends on the position the long-click listener stored.
        this.activity.presenter.delete(this.activity.projectAdapter.getProjectAt(this.activity.position));
    }
}
