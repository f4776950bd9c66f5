/*
 * Handles the cancel button of the choice list dialog by answering the pending choice call with
 * button index -1.
 */
package com.talnodex.plugin.jsbridge;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ChoiceCancelListener implements DialogInterface.OnClickListener {

    final ChoiceListDialogHandler handler;

    ChoiceCancelListener(ChoiceListDialogHandler handler) {
        this.handler = handler;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        // The agent call only records the click; the answer to the script comes from respond on
        // the next line.
        VdsAgent.onClick(this, dialog, which);
        // -1 is the same value the dismiss listener sends, so the script cannot tell cancel button
        // from back key.
        handler.respond(-1);
    }
}
