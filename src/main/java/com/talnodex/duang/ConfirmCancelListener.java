/*
 * Reacts to the cancel button of the loading progress by stopping the activity's load task first
 * and then its confirm task.
 */
package com.talnodex.duang;

import com.talnodex.exreport.widget.CancelCallback;

/**
 * 加载进度条中取消按钮点击
 */
class ConfirmCancelListener implements CancelCallback {
    final DuangConfirmActivity activity;

    ConfirmCancelListener(DuangConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // stop load task
        activity.cancelLoadTask();
        // stop confirm task
        activity.cancelConfirmTask();
    }
}
