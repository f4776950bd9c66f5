/*
 * Confirm action for the sign-out prompt. It shows a progress dialog and then starts attendance
 * submission on the attendance screen.
 */
package com.talnodex.activity;

import com.talnodex.StringResources;
import com.talnodex.exreport.widget.DialogCallback;
import com.talnodex.waiqin.R;

class SignOutProgressAction implements DialogCallback {
    final AttendanceManageActivity activity;

    SignOutProgressAction(AttendanceManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // The progress dialog is created before submitting, so it is already on screen while
        // submitAttendance works.
        activity.createProgress(StringResources.getString(R.string.wenxintishi), StringResources.getString(R.string.zhengzaiqiantui));
        activity.submitAttendance();
    }
}
