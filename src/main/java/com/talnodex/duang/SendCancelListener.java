package com.talnodex.duang;

import com.talnodex.duang.CancelListener;

/**
 * Forwards the cancel action to the activity's running send task.
 */
class SendCancelListener implements CancelListener {
    final DuangSendActivity activity;

    SendCancelListener(DuangSendActivity paramDuangSendActivity) {
        activity = paramDuangSendActivity;
    }

    @Override
    public void onCancel() {
        this.activity.cancelSendTask();
    }
}
