/*
 * Visit action that closes the visit dialog, then creates and submits a visit using the current
 * customer's code and name.
 */
package com.talnodex.customernew.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.visit.VisitNavigator;

class CustomerDetailVisitWithNameClickListener implements View.OnClickListener {
    final CustomerDetailActivity activity;

    CustomerDetailVisitWithNameClickListener(CustomerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.visitDialog.dismiss();
        VisitNavigator.createAndSubmitVisit(activity, activity.customer.getCode(), activity.customer.getName());
    }
}
