/*
 * Dialog callback whose confirm does nothing, for InitiativeLocationActivity dialogs where
 * confirming needs no action; the activity reference goes unused.
 */
package com.talnodex.activity;

import com.talnodex.exreport.widget.DialogCallback;

class NoopDialogCallback implements DialogCallback {
    final InitiativeLocationActivity activity;

    NoopDialogCallback(InitiativeLocationActivity activity) {
        this.activity = activity;
    }

    @Override // com.talnodex.exreport.widget.DialogCallback
    public void onConfirm() {
    }
}
