/*
 * Shows the given message as a short toast when run. UserBaseActivity.showToastShort posts it
 * through runOnUiThread, so the toast is built on the main thread and passed to
 * VdsAgent.showToast.
 */
package com.talnodex.user.view;

import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

class ShortToastRunnable implements Runnable {
    final UserBaseActivity activity;
    final String message;

    ShortToastRunnable(UserBaseActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // activity.context is assigned in UserBaseActivity.onCreate, so this must not run before
        // that.
        Toast toast = Toast.makeText(activity.context, message, Toast.LENGTH_SHORT);
        if (toast instanceof Toast) {
            VdsAgent.showToast(toast);
        } else {
            toast.show();
        }
    }
}
