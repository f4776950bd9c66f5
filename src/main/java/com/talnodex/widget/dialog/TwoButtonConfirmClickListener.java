/*
 * Confirm-button handler for TwoButtonDialog: reports the click to VdsAgent, calls onConfirm on
 * the optional listener, then closes the dialog.
 */
package com.talnodex.widget.dialog;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class TwoButtonConfirmClickListener implements View.OnClickListener {
    final TwoButtonDialog dialog;
    TwoButtonConfirmClickListener(TwoButtonDialog dialog){
        this.dialog=dialog;
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if(this.dialog.listener!=null){
            this.dialog.listener.onConfirm();
        }
        // Runs after onConfirm; dismiss() does nothing if the dialog is no longer showing.
        this.dialog.dismiss();
    }
}
