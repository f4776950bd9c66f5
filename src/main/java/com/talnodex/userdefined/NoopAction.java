/*
 * Dialog callback whose confirm does nothing, so confirming runs no action on the held
 * BaseActivity.
 */
package com.talnodex.userdefined;

import com.talnodex.exreport.widget.DialogCallback;

class NoopAction implements DialogCallback {
    final BaseActivity activity;

    NoopAction(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {

    }
}
