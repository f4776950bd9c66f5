/*
 * Dialog callback that, on confirm, calls submitCancel on the BaseActivity it was constructed
 * with.
 */
package com.talnodex.userdefined;

import com.talnodex.exreport.widget.DialogCallback;

class SubmitCancelAction implements DialogCallback {
    final BaseActivity activity;

    SubmitCancelAction(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.submitCancel();
    }
}
