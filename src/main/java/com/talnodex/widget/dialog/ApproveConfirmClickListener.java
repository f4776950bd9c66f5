/*
 * Confirm-button handler for ApproveDialog: reports the click to VdsAgent, calls onConfirm on the
 * optional listener, then closes the dialog.
 */
package com.talnodex.widget.dialog;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ApproveConfirmClickListener implements View.OnClickListener{
    final ApproveDialog dialog;
    ApproveConfirmClickListener(ApproveDialog dialog){
        this.dialog=dialog;
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // onConfirm comes before dismissal, so the listener can still read
        // ApproveDialog.getInputText while the dialog is open.
        if(this.dialog.listener!=null){
            this.dialog.listener.onConfirm();
        }
        this.dialog.dismiss();
    }
}
