/*
 * Delayed task posted by the URL settings screen's showToast. It cancels the toast it was given
 * and then calls exitApp on the ActivityStack singleton, which ends the app.
 */
package com.talnodex.debugsetting.view.impl;

import android.widget.Toast;

import com.talnodex.log.ActivityStack;

class ToastDismissTask implements Runnable {
    final TestServerUrlSettingActivity activity;
    final Toast toast;

    ToastDismissTask(TestServerUrlSettingActivity activity, Toast toast) {
        this.activity = activity;
        this.toast = toast;
    }

    // 取消提示并退出应用
    @Override
    public void run() {
        toast.cancel();
        ActivityStack.getInstance().exitApp();
    }
}
