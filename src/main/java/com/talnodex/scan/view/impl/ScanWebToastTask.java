/*
 * Runnable that ScanWebBroserActivity.showMessage queues with runOnUiThread. It shows the stored
 * message as a toast, with hostActivity as the context.
 */
package com.talnodex.scan.view.impl;

import com.talnodex.util.ToastUtil;

class ScanWebToastTask implements Runnable {

    final ScanWebBroserActivity activity;
    final String message;

    ScanWebToastTask(final ScanWebBroserActivity scanWebBroserActivity, final String message) {
        super();
        activity=scanWebBroserActivity;
        this.message=message;

    }

    @Override
    public void run() {
        ToastUtil.showToastOnUiThread(activity.hostActivity, message);
    }
}
