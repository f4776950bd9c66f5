/*
 * Rejects the pending leave-period request with ERROR_USER_CANCELLED when its dialog is cancelled,
 * such as by the back key.
 */
package com.talnodex.plugin;

import android.content.DialogInterface;

class LeavePeriodCancelListener implements DialogInterface.OnCancelListener {

    final LeavePeriodHandler parent;

    LeavePeriodCancelListener(LeavePeriodHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        parent.reject("ERROR_USER_CANCELLED");
    }
}
