package com.talnodex.activity;

import com.talnodex.exreport.widget.DialogCallback;

/**
 * "Forgot gesture" button of the too-many-failures alert: opens the identity check by password.
 */
class ForgetDialogConfirmListener implements DialogCallback {
    final GestureVerifyActivity activity;

    ForgetDialogConfirmListener(GestureVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.jumpToForgetGesture();
    }
}
