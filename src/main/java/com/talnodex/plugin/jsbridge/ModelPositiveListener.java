/*
 * Closes the model dialog through the handler's stored reference and answers the call with
 * buttonIndex 1, after the instrumentation agent records the click.
 */
package com.talnodex.plugin.jsbridge;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ModelPositiveListener implements DialogInterface.OnClickListener {

    final ModelDialogHandler handler;

    ModelPositiveListener(ModelDialogHandler handler) {
        this.handler = handler;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        handler.dialog.dismiss();
        handler.resolveField("buttonIndex", 1);
    }
}
