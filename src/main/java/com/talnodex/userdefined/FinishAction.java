/*
 * Dialog callback whose confirm closes the BaseActivity given at construction by calling its
 * finish method.
 */
package com.talnodex.userdefined;

import com.talnodex.exreport.widget.DialogCallback;

class FinishAction implements DialogCallback {
    final BaseActivity activity;

    FinishAction(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }
}
