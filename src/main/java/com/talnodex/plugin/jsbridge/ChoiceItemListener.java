/*
 * Answers the choice call with the position of the tapped list item.
 */
package com.talnodex.plugin.jsbridge;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ChoiceItemListener implements DialogInterface.OnClickListener {

    final ChoiceListDialogHandler handler;

    ChoiceItemListener(ChoiceListDialogHandler handler) {
        this.handler = handler;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        // Tapping a single choice item does not close an AlertDialog by itself, so it is dismissed
        // here before the answer is sent.
        dialog.dismiss();
        handler.respond(which);
    }
}
