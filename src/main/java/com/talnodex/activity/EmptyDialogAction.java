/*
 * Dialog callback for the attendance screen whose confirm action is deliberately empty. The dialog
 * only closes and nothing else happens.
 */
package com.talnodex.activity;

import com.talnodex.exreport.widget.DialogCallback;

class EmptyDialogAction implements DialogCallback {
    final AttendanceManageActivity activity;

    EmptyDialogAction(AttendanceManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }
}
