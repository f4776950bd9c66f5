package com.talnodex.util;

import android.app.Activity;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

/**
 * Shows a short toast of a string resource, built with the activity as context and handed to
 * VdsAgent.showToast; ToastUtil posts it to the UI thread through runOnUiThread.
 */
final class ShowToastResRunnable implements Runnable {
    final int resId;
    final Activity activity;

    ShowToastResRunnable(Activity activity, int resId) {
        this.activity = activity;
        this.resId = resId;
    }

    @Override
    public void run() {
        Toast t = Toast.makeText(activity, resId, Toast.LENGTH_SHORT);
        if (t instanceof Toast) {
            VdsAgent.showToast(t);
        } else {
            t.show();
        }
    }
}
