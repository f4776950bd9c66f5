/*
 * On dialog confirm, shows the quitting progress text, closes the more popup, then asks
 * projectPresenter to delete the current project.
 */
package com.talnodex.work.ui.activity;

import com.talnodex.StringResources;
import com.talnodex.exreport.widget.DialogCallback;
import com.talnodex.waiqin.R;

class MyProjectQuitCallback implements DialogCallback {
    MyProjectQuitCallback(MyProjectDetailMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.showProgressDialog(StringResources.getString(R.string.zhengzaituichuxiangmu___));
        // The popup is dismissed before the request so it does not stay over the progress dialog.
        activity.morePopup.dismiss();
        activity.projectPresenter.deleteProject(activity.project);
    }

    final MyProjectDetailMoreActivity activity;
}
