/*
 * On dialog confirm, shows a progress dialog on MyProjectDetailMoreActivity and asks
 * projectPresenter to delete the activity's current project.
 */
package com.talnodex.work.ui.activity;

import com.talnodex.StringResources;
import com.talnodex.exreport.widget.DialogCallback;
import com.talnodex.waiqin.R;

class MyProjectDetailMoreDeleteCallback implements DialogCallback {
    MyProjectDetailMoreDeleteCallback(MyProjectDetailMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.showProgressDialog(StringResources.getString(R.string.zhengzaishanchuxiangmu));
        // MyProjectQuitCallback makes the same presenter call, so the two differ only in the
        // progress text and popup handling.
        activity.projectPresenter.deleteProject(activity.project);
    }

    final MyProjectDetailMoreActivity activity;
}
