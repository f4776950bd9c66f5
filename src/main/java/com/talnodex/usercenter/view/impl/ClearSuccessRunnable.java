/*
 * Ends a successful clear. It dismisses the DialogManager progress dialog, toasts the
 * qinglichenggong string and then asks the presenter to startScan again.
 */
package com.talnodex.usercenter.view.impl;

import com.talnodex.StringResources;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;

class ClearSuccessRunnable implements Runnable  {
    final CleanDataActivity activity;

    ClearSuccessRunnable(CleanDataActivity cleanDataActivity) {
        this.activity = cleanDataActivity;
    }

    @Override
    public void run() {
        DialogManager.getInstance(activity).dismissProgressDialog();
        ToastUtil.showToastAppContextOnUiThread(activity, StringResources.getString(R.string.qinglichenggong));
        // This runs after the dialog is dismissed, so the progress dialog from the clear is gone
        // before the new scan starts.
        activity.presenter.startScan();
    }
}
