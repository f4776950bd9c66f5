/*
 * Confirmation callback for restoring a project. It shows the zhengzaihuifuxiangmu toast, then
 * passes the activity's current selectedProject to presenter.recoverProject.
 */
package com.talnodex.work.ui.activity;

import com.talnodex.StringResources;
import com.talnodex.exreport.widget.DialogCallback;
import com.talnodex.waiqin.R;

class ReplyProjectCallback implements DialogCallback
{
    final MyProjectActivity activity;

    ReplyProjectCallback(MyProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        this.activity.showToast(StringResources.getString(R.string.zhengzaihuifuxiangmu));
        this.activity.presenter.recoverProject(this.activity.selectedProject);
    }
}
