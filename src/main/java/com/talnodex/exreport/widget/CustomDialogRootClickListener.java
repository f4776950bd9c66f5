/*
 * Click listener on the guide dialog's root view. It passes the click to the GrowingIO agent and
 * takes no other action with it.
 */
package com.talnodex.exreport.widget;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CustomDialogRootClickListener implements View.OnClickListener {
    final DialogManager dialogHelper;

    CustomDialogRootClickListener(DialogManager dialogHelper) {
        this.dialogHelper = dialogHelper;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
    }
}
