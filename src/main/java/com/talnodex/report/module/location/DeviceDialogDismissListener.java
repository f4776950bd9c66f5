/*
 * Closes the device dialog when its ok button is clicked, after passing the click to VdsAgent; it
 * keeps the dialog it was built with and the listener that built it.
 */
package com.talnodex.report.module.location;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DeviceDialogDismissListener implements View.OnClickListener {
    final DeviceDialogClickListener parent;
    final Dialog dialog;

    DeviceDialogDismissListener(DeviceDialogClickListener parent, Dialog dialog) {
        super();
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        this.dialog.dismiss();
    }
}
