/*
 * Dialog callback for the primary button; confirming reports index 1, the position of that label
 * in the buttons array.
 */
package com.talnodex.plugin.jsbridge;

import com.talnodex.exreport.widget.DialogCallback;

class ChoiceFirstCallback implements DialogCallback {

    final ChoiceDialogHandler handler;

    ChoiceFirstCallback(ChoiceDialogHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onConfirm() {
        handler.showChoice(1);
    }

}
