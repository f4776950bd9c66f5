/*
 * Click handler for the right button of the two-button dialog. It reads the callback through the
 * owning task at click time, calls onRightClick if one exists, and dismisses the dialog either
 * way.
 */
package com.talnodex.user.avatar;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class RightButtonClickListener
implements View.OnClickListener {
    final Dialog dialog;
    final DoubleButtonDialogTask parent;

    RightButtonClickListener(DoubleButtonDialogTask doubleButtonDialogTask, Dialog dialog) {
        this.parent = doubleButtonDialogTask;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (this.parent.callback != null) {
            this.parent.callback.onRightClick();
        }
        this.dialog.dismiss();
    }
}
