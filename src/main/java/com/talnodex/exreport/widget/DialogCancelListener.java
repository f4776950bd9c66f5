/*
 * Cancel listener for the cancelable progress dialog. It forwards a cancel, such as a back press
 * or an outside tap, to the caller's callback.
 */
package com.talnodex.exreport.widget;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final DialogManager dialogHelper;
    final CancelCallback cancelCallback;

    DialogCancelListener(DialogManager dialogHelper, CancelCallback cancelCallback) {
        this.dialogHelper = dialogHelper;
        this.cancelCallback = cancelCallback;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // A null callback is allowed, and the cancel then only closes the dialog.
        if (this.cancelCallback != null) {
            this.cancelCallback.onCancel();
        }
    }
}
