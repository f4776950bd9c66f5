package com.talnodex.duang;

import com.talnodex.exreport.widget.CancelCallback;

/**
 * Forwards the cancel action to the activity's running send task.
 */
class SendCancelListener implements CancelCallback {
    final DuangSendActivity activity;

    SendCancelListener(DuangSendActivity paramDuangSendActivity) {
        activity = paramDuangSendActivity;
    }

    @Override
    public void onCancel() {
        this.activity.cancelSendTask();
    }
}
