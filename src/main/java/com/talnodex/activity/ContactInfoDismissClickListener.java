/*
 * Dismisses the activity's current dialog when the bound view is tapped; activity.dialog is read
 * at click time, so it must already be set.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ContactInfoDismissClickListener implements View.OnClickListener {
    final ContactInfoActivity activity;

    ContactInfoDismissClickListener(ContactInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.dialog.dismiss();
    }
}
