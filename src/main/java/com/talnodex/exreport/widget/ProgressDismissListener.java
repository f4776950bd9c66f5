/*
 * Dismiss listener for showProgressDialog. On every dismissal it records a dialog-close event
 * under the same tracking name used for the show event.
 */
package com.talnodex.exreport.widget;

import android.content.DialogInterface;

import com.talnodex.logutil.usertrack.UserTrack;

class ProgressDismissListener implements DialogInterface.OnDismissListener {
    final DialogManager dialogHelper;
    final String trackKey;

    ProgressDismissListener(DialogManager dialogHelper, String trackKey) {
        this.dialogHelper = dialogHelper;
        this.trackKey = trackKey;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        UserTrack.trackDialogClose(this.trackKey);
    }
}
