/*
 * Click on a template item in a popup that reads the schedule template from the clicked view's
 * tag, opens the visit detail for it and then closes the popup.
 */
package com.talnodex.customernew.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.customwidget.dialog.CustomDialog;
import com.talnodex.db.entity.ScheduleTemplate;
import com.talnodex.visit.VisitNavigator;

class CustomerDetailPopupTagClickListener implements View.OnClickListener {
    final CustomerDetailActivity activity;
    final CustomDialog popup;

    CustomerDetailPopupTagClickListener(CustomerDetailActivity activity, CustomDialog popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Each item view must carry a ScheduleTemplate as its tag, or this cast throws.
        ScheduleTemplate template = (ScheduleTemplate) v.getTag();
        VisitNavigator.startDetailFromRecord(activity, template);
        popup.dismiss();
    }
}
