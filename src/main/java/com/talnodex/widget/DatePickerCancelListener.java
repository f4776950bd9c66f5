/*
 * Handles the date dialog's cancel button. It reports the click to VdsAgent, cancels the dialog,
 * calls the builder's callback onCancel if one is set, then removes managed dialog id 0 from the
 * builder's activity.
 */
package com.talnodex.widget;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DatePickerCancelListener implements DialogInterface.OnClickListener {

    final DatePickerBuilder dialog;

    DatePickerCancelListener(DatePickerBuilder dialog) {
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialogInterface, int i) {
        VdsAgent.onClick(this, dialogInterface, i);
        dialogInterface.cancel();

        if(dialog.callback != null) {
            dialog.callback.onCancel();
        }

        dialog.activity.removeDialog(0);
    }
}
