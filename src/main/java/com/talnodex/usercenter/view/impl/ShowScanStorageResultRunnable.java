/*
 * Makes pcvScanStorageResult visible and then calls its refresh, so the refresh acts on a view
 * that is already shown.
 */
package com.talnodex.usercenter.view.impl;

import android.view.View;

class ShowScanStorageResultRunnable implements Runnable  {
    final CleanDataActivity activity;

    ShowScanStorageResultRunnable(CleanDataActivity cleanDataActivity) {
        this.activity = cleanDataActivity;
    }

    @Override
    public void run() {
        activity.pcvScanStorageResult.setVisibility(View.VISIBLE);
        activity.pcvScanStorageResult.refresh();
    }
}
