/*
 * Click handler that passes the click to VdsAgent and then dismisses the dialog it was built with.
 */
package com.talnodex.customernew.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.customwidget.dialog.CustomDialog;

class CustomerDetailPopupItemClickListener implements View.OnClickListener {
    final CustomerDetailActivity activity;
    /**
     * The dialog to close is fixed for each listener instance, so every popup needs its own
     * listener.
     */
    final CustomDialog popup;

    CustomerDetailPopupItemClickListener(CustomerDetailActivity activity, CustomDialog popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        popup.dismiss();
    }
}
