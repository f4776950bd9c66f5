/*
 * Cancel callback that asks the send activity to stop its running send through cancelSendTask.
 */
package com.talnodex.duang;

import com.talnodex.exreport.widget.CancelCallback;

class SendCancelListener implements CancelCallback {
    final DuangSendActivity activity;

    SendCancelListener(DuangSendActivity duangSendActivity) {
        activity = duangSendActivity;
    }

    @Override
    public void onCancel() {
        this.activity.cancelSendTask();
    }
}
