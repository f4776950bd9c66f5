/*
 * Answers the choice call with button index -1 when the cancelable choice dialog is closed with
 * the back key instead of a button or item.
 */
package com.talnodex.plugin.jsbridge;

import android.content.DialogInterface;

class ChoiceDismissListener implements DialogInterface.OnCancelListener {

    final ChoiceListDialogHandler handler;

    ChoiceDismissListener(ChoiceListDialogHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        handler.respond(-1);
    }
}
