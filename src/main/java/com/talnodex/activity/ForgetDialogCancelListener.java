package com.talnodex.activity;

import com.talnodex.exreport.widget.DialogCallback;

/**
 * Cancel button of the too-many-failures alert: the verify screen stays, frozen, with its tip.
 */
class ForgetDialogCancelListener implements DialogCallback {
    final GestureVerifyActivity activity;

    ForgetDialogCancelListener(GestureVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }
}
