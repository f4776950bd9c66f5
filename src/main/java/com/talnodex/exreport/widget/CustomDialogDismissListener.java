/*
 * Dismiss listener set on the guide dialog. On any dismissal it records a dialog-close event
 * labelled with the zidingyijinduduihuakuang string resource.
 */
package com.talnodex.exreport.widget;

import android.content.DialogInterface;

import com.talnodex.StringResources;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.waiqin.R;

class CustomDialogDismissListener implements DialogInterface.OnDismissListener {
    final DialogManager dialogHelper;

    CustomDialogDismissListener(DialogManager dialogHelper) {
        this.dialogHelper = dialogHelper;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        UserTrack.trackDialogClose(StringResources.getString(R.string.zidingyijinduduihuakuang));
    }
}
