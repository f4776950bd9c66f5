/*
 * Confirmation callback for archiving. It shows the zhengzaiguidangxiangmu toast, then asks the
 * activity's presenter to archive the project held in selectedProject.
 */
package com.talnodex.work.ui.activity;

import com.talnodex.StringResources;
import com.talnodex.exreport.widget.DialogCallback;
import com.talnodex.waiqin.R;

class ArchiveProjectCallback implements DialogCallback
{
    final MyProjectActivity activity;

    ArchiveProjectCallback(MyProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        this.activity.showToast(StringResources.getString(R.string.zhengzaiguidangxiangmu));
        // Reads selectedProject at confirm time, and the list item listeners overwrite that field
        // on every tap.
        this.activity.presenter.archiveProject(this.activity.selectedProject);
    }
}
