/*
 * Cancel handler of the edit dialog that passes the click to VdsAgent and dismisses the dialog
 * without changing the customer.
 */
package com.talnodex.customernew.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CustomerDetailEditCancelClickListener implements View.OnClickListener {
    final CustomerDetailActivity activity;

    CustomerDetailEditCancelClickListener(CustomerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.editDialog.dismiss();
    }
}
