/*
 * On dialog confirm, shows a toast on MyProjectActivity and asks its presenter to delete the
 * project held in selectedProject.
 */
package com.talnodex.work.ui.activity;

import com.talnodex.StringResources;
import com.talnodex.exreport.widget.DialogCallback;
import com.talnodex.waiqin.R;

class MyProjectDeleteCallback implements DialogCallback {
    MyProjectDeleteCallback(MyProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.showToast(StringResources.getString(R.string.zhengzaishanchuxiangmu));
        // selectedProject is read at confirm time, so the project deleted is whichever one is
        // selected when the user confirms.
        activity.presenter.deleteProject(activity.selectedProject);
    }

    final MyProjectActivity activity;
}
