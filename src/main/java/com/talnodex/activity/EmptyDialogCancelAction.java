/*
 * Cancel-side callback for an attendance-screen dialog. Confirming it performs no action on the
 * activity.
 */
package com.talnodex.activity;

import com.talnodex.exreport.widget.DialogCallback;

class EmptyDialogCancelAction implements DialogCallback {
    final AttendanceManageActivity activity;

    EmptyDialogCancelAction(AttendanceManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }
}
