/*
 * Click handler for the one-button confirm dialog. It reads the listener through the owning task
 * at click time, calls onConfirm if one exists, and dismisses the dialog even when there is none.
 */
package com.talnodex.user.avatar;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class SingleButtonClickListener
implements View.OnClickListener {
    final Dialog dialog;
    final SingleButtonDialogTask parent;

    SingleButtonClickListener(SingleButtonDialogTask singleButtonDialogTask, Dialog dialog) {
        this.parent = singleButtonDialogTask;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (this.parent.listener != null) {
            this.parent.listener.onConfirm();
        }
        this.dialog.dismiss();
    }
}
