package com.talnodex.util;

import android.app.Activity;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

/**
 * Shows a short toast of a text string with the activity as context via VdsAgent.showToast;
 * ToastUtil.showToastOnUiThread queues it with runOnUiThread so callers may be off the main
 * thread.
 */
final class ShowToastTextRunnable implements Runnable {
    final String text;
    final Activity activity;

    ShowToastTextRunnable(Activity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        Toast t = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
        if (t instanceof Toast) {
            VdsAgent.showToast(t);
        } else {
            t.show();
        }
    }
}
