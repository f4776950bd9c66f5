/*
 * Button handler for TitleHintAlertDialog: reports the click to VdsAgent, calls onConfirm on the
 * optional OneButtonListener, then closes the dialog.
 */
package com.talnodex.widget.dialog;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class TitleHintAlertClickListener implements View.OnClickListener {
    final TitleHintAlertDialog dialog;
    TitleHintAlertClickListener(TitleHintAlertDialog dialog){
        this.dialog=dialog;
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if(this.dialog.listener!=null){
            this.dialog.listener.onConfirm();
        }
        // dismiss() does nothing if the listener already closed the dialog.
        this.dialog.dismiss();
    }
}
