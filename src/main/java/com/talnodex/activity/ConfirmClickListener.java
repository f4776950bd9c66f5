package com.talnodex.activity;

import com.talnodex.exreport.widget.DialogCallback;

/**
 * Confirm button of the first-setup notice on the edit screen; the user then draws the pattern,
 * so nothing more is done here.
 */
class ConfirmClickListener implements DialogCallback {
    final GestureEditActivity activity;

    ConfirmClickListener(GestureEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }
}
