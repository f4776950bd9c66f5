/*
 * Visit action from the visit dialog that closes the dialog and then loads and opens a visit for
 * the current customer's code.
 */
package com.talnodex.customernew.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.visit.VisitNavigator;

class CustomerDetailVisitClickListener implements View.OnClickListener {
    final CustomerDetailActivity activity;

    CustomerDetailVisitClickListener(CustomerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.visitDialog.dismiss();
        VisitNavigator.loadAndOpenVisit(activity, activity.customer.getCode());
    }
}
