/*
 * Click handler for the titled dialog's button. It calls the owning task's callback if one was
 * given, then dismisses the dialog.
 */
package com.talnodex.user.avatar;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class TitleDialogClickListener
implements View.OnClickListener {
    final Dialog dialog;
    final TitleDialogTask parent;

    TitleDialogClickListener(TitleDialogTask titleDialogTask, Dialog dialog) {
        this.parent = titleDialogTask;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (this.parent.callback != null) {
            this.parent.callback.onConfirm();
        }
        this.dialog.dismiss();
    }
}
