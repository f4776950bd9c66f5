/*
 * Shows the crash notice on the exit thread, cancelling any earlier notice so only the newest
 * stays on screen.
 */
package com.talnodex.application;

import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.waiqin.R;

 class CrashToastRunnable implements Runnable {
    final SOSApplication application;

    CrashToastRunnable(SOSApplication application) {
        this.application=application;
    }

    @Override
    public void run() {
        if (application.toast != null) {
            application.toast.cancel();
        }
        application.toast = Toast.makeText(application, application.getResources().getString(R.string.crash_toast), Toast.LENGTH_SHORT);
        Toast toast = application.toast;
        // Any non-null value passes the instanceof test, so a toast made by makeText is shown
        // through VdsAgent.showToast.
        if (!(toast instanceof Toast)) {
            toast.show();
        } else {
            VdsAgent.showToast(toast);
        }
    }
}
