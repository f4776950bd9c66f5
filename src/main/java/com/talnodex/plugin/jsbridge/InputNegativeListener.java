/*
 * Closes the input dialog on the negative button and answers the call with buttonIndex 0 and the
 * field's current text, which is sent even though the user declined.
 */
package com.talnodex.plugin.jsbridge;

import android.content.DialogInterface;
import android.widget.EditText;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class InputNegativeListener implements DialogInterface.OnClickListener {

    final InputDialogHandler handler;
    final EditText input;

    InputNegativeListener(InputDialogHandler handler, EditText input) {
        this.handler = handler;
        this.input = input;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        dialog.dismiss();
        handler.returnResult(0, input.getText().toString());
    }
}
