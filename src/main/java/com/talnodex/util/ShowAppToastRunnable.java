/*
 * Shows a short toast of the given text built from the activity's application context, handing it
 * to VdsAgent.showToast when the instanceof check holds and calling show() otherwise.
 */
package com.talnodex.util;

import android.app.Activity;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

final class ShowAppToastRunnable implements Runnable {
    final String text;
    final Activity activity;

    ShowAppToastRunnable(Activity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        Toast t = Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_SHORT);
        if (t instanceof Toast) {
            VdsAgent.showToast(t);
        } else {
            t.show();
        }
    }
}
