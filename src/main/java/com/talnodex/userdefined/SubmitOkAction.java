/*
 * Dialog callback that, on confirm, calls submitOk on the BaseActivity it was constructed with.
 */
package com.talnodex.userdefined;

import com.talnodex.exreport.widget.DialogCallback;

class SubmitOkAction implements DialogCallback {
    final BaseActivity activity;

    SubmitOkAction(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.submitOk();
    }
}
