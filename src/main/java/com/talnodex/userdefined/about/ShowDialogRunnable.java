/*
 * Shows a dialog on the thread that runs it; AboutActivity posts it through runOnUiThread.
 */
package com.talnodex.userdefined.about;

import android.app.Dialog;

import com.growingio.android.sdk.agent.VdsAgent;

class ShowDialogRunnable implements Runnable {
    final AboutActivity activity;
    final Dialog dialog;

    ShowDialogRunnable(AboutActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Set before showing, so a tap outside the dialog cannot dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        if (dialog instanceof Dialog) {
            VdsAgent.showDialog(dialog);
        } else {
            dialog.show();
        }
    }
}
