/*
 * Dismiss listener for showSingleSelectDialog. It records a close event under the dialog title,
 * which is the same key used when the dialog was shown.
 */
package com.talnodex.exreport.widget;

import android.content.DialogInterface;

import com.talnodex.logutil.usertrack.UserTrack;

class SingleSelectDismissListener implements DialogInterface.OnDismissListener {
    final DialogManager dialogHelper;
    final String trackKey;

    SingleSelectDismissListener(DialogManager dialogHelper, String trackKey) {
        this.dialogHelper = dialogHelper;
        this.trackKey = trackKey;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        UserTrack.trackDialogClose(this.trackKey);
    }
}
