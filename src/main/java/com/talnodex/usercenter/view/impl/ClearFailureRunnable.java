/*
 * Ends a failed clear. It dismisses the DialogManager progress dialog for the activity, then shows
 * the qinglishibai string as a toast through ToastUtil's app-context, UI-thread helper.
 */
package com.talnodex.usercenter.view.impl;

import com.talnodex.StringResources;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;

class ClearFailureRunnable implements Runnable  {
    final CleanDataActivity activity;

    ClearFailureRunnable(CleanDataActivity cleanDataActivity) {
        this.activity = cleanDataActivity;
    }

    @Override
    public void run() {
        DialogManager.getInstance(activity).dismissProgressDialog();
        ToastUtil.showToastAppContextOnUiThread(activity, StringResources.getString(R.string.qinglishibai));
    }
}
