package com.talnodex.plugin.jsbridge;

import android.content.DialogInterface;

/**
 * Back or outside-touch cancel also reports -1, matching the cancel button.
 */
class ChoiceDismissListener implements DialogInterface.OnCancelListener {

    final ChoiceDialogHandler2 handler;

    ChoiceDismissListener(ChoiceDialogHandler2 handler) {
        this.handler = handler;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        handler.respond(-1);
    }
}
