/*
 * On dialog confirm, shows a progress dialog on MyProjectDetailMoreActivity, then asks its
 * projectPresenter to archive the activity's current project.
 */
package com.talnodex.work.ui.activity;

import com.talnodex.StringResources;
import com.talnodex.exreport.widget.DialogCallback;
import com.talnodex.waiqin.R;

class MyProjectArchiveCallback implements DialogCallback {
    MyProjectArchiveCallback(MyProjectDetailMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // The progress dialog goes up before the archive request starts, so it is already showing
        // when the request runs.
        activity.showProgressDialog(StringResources.getString(R.string.zhengzaiguidangxiangmu));
        activity.projectPresenter.archiveProject(activity.project);
    }

    final MyProjectDetailMoreActivity activity;
}
