/*
 * Dialog confirm callback that closes InitiativeLocationActivity; the activity reference is kept
 * only so that finish can be called on it.
 */
package com.talnodex.activity;

import com.talnodex.exreport.widget.DialogCallback;

class FinishDialogCallback implements DialogCallback {
    final InitiativeLocationActivity activity;

    FinishDialogCallback(InitiativeLocationActivity activity) {
        this.activity = activity;
    }

    @Override // com.talnodex.exreport.widget.DialogCallback
    public void onConfirm() {
        this.activity.finish();
    }
}
