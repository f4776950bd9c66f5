/*
 * Runnable that shows a message, fixed when it is constructed, as a toast through
 * ToastUtil.showToastOnUiThread, using the activity's activity field as the context.
 */
package com.talnodex.scan.view.impl;

import com.talnodex.util.ToastUtil;

class ScanLoginToastTask implements Runnable {

    final ScanLoginInfoActivity activity;
    final String message;

    ScanLoginToastTask(final ScanLoginInfoActivity scanLoginInfoActivity, final String message) {
        super();
        activity=scanLoginInfoActivity;
        this.message=message;

    }

    @Override
    public void run() {
        ToastUtil.showToastOnUiThread(activity.activity, message);
    }
}
