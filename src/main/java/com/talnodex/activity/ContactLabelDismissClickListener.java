/*
 * Closes the given dialog without calling returnResult, so no label is handed back and the label
 * screen itself stays open.
 */
package com.talnodex.activity;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ContactLabelDismissClickListener implements View.OnClickListener {
    final ContactLabelActivity activity;
    final Dialog dialog;

    ContactLabelDismissClickListener(ContactLabelActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        dialog.dismiss();
    }
}
