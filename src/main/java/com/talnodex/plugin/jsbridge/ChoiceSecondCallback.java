/*
 * Dialog callback for the secondary button; confirming reports index 0, which matches that label's
 * position in the buttons array.
 */
package com.talnodex.plugin.jsbridge;

import com.talnodex.exreport.widget.DialogCallback;

class ChoiceSecondCallback implements DialogCallback {

    final ChoiceDialogHandler handler;

    ChoiceSecondCallback(ChoiceDialogHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onConfirm() {
        handler.showChoice(0);
    }

}
