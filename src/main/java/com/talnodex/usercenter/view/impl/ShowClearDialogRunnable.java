/*
 * Shows DialogManager's guide dialog for the activity, with the lijiqingchu button text. The
 * activity's dialogLayoutIds and clickListener are read when it runs, not when it is built.
 */
package com.talnodex.usercenter.view.impl;

import com.talnodex.StringResources;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.waiqin.R;

class ShowClearDialogRunnable implements Runnable  {
    final CleanDataActivity activity;

    ShowClearDialogRunnable(CleanDataActivity cleanDataActivity) {
        this.activity = cleanDataActivity;
    }

    @Override
    public void run() {
        DialogManager.getInstance(activity).showGuideDialog(activity.dialogLayoutIds, StringResources.getString(R.string.lijiqingchu), activity.clickListener);
    }
}
