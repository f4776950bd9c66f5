/*
 * Click handler that closes the attendance screen's no-network dialog, if one has been created. It
 * first reports the click to VdsAgent.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DismissDialogClickListener implements View.OnClickListener {
    final AttendanceManageActivity activity;

    DismissDialogClickListener(AttendanceManageActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The dialog field may still be null if the dialog was never shown, so it is checked
        // first.
        if (activity.noNetworkDialog != null) {
            activity.noNetworkDialog.dismiss();
        }
    }
}
