/*
 * Closes the input dialog on the positive button and answers the call with buttonIndex 1 and the
 * typed text, which the quote filter has already kept free of quote characters.
 */
package com.talnodex.plugin.jsbridge;

import android.content.DialogInterface;
import android.widget.EditText;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class InputPositiveListener implements DialogInterface.OnClickListener {

    final InputDialogHandler handler;
    final EditText input;

    InputPositiveListener(InputDialogHandler handler, EditText input) {
        this.handler = handler;
        this.input = input;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        dialog.dismiss();
        handler.returnResult(1, input.getText().toString());
    }
}
