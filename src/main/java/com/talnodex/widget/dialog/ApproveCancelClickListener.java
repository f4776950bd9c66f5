/*
 * Cancel-button handler for ApproveDialog: reports the click to VdsAgent, notifies the optional
 * listener, then closes the dialog.
 */
package com.talnodex.widget.dialog;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ApproveCancelClickListener implements View.OnClickListener {
    final ApproveDialog dialog;
    ApproveCancelClickListener(ApproveDialog dialog){
        this.dialog=dialog;
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if(this.dialog.listener!=null){
            this.dialog.listener.onCancel();
        }
        // Runs after onCancel; ApproveDialog.dismiss does nothing if the listener already closed
        // the dialog.
        this.dialog.dismiss();
    }
}
