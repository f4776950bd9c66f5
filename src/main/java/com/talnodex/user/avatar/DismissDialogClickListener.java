/*
 * Click handler for the dismiss dialog's button. It passes the click to VdsAgent.onClick and then
 * dismisses the dialog, leaving any reaction to the OnDismissListener that DismissDialogTask set
 * on it.
 */
package com.talnodex.user.avatar;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DismissDialogClickListener
implements View.OnClickListener {
    final Dialog dialog;
    final DismissDialogTask parent;

    DismissDialogClickListener(DismissDialogTask dismissDialogTask, Dialog dialog) {
        this.parent = dismissDialogTask;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.dialog.dismiss();
    }
}
