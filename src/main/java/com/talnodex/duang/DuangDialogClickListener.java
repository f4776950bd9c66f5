/*
 * Click handler that logs the tap with VdsAgent and then calls openDetail() on the
 * DuangDialogFragment it was built with, which must not be null.
 */
package com.talnodex.duang;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DuangDialogClickListener implements View.OnClickListener {
    final DuangDialogFragment dialogFragment;

    DuangDialogClickListener(DuangDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The tap is recorded before openDetail() runs.
        VdsAgent.onClick(this, v);
        dialogFragment.openDetail();
    }
}
