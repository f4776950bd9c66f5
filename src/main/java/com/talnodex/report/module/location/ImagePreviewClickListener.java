/*
 * Shares a single employee from the fence list: on a click, the row's employee code is wrapped in
 * a one-element list and passed to the report share helper.
 */
package com.talnodex.report.module.location;

import android.app.Activity;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.report.ReportShareHelper;
import com.talnodex.report.entity.EmployeeLocation;

import java.util.ArrayList;

class ImagePreviewClickListener implements View.OnClickListener {
     final LocationFenceListAdapter adapter;
     final EmployeeLocation item;
    ImagePreviewClickListener(LocationFenceListAdapter host, EmployeeLocation employee){
        this.adapter = host;
        this.item = employee;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this,view);
        ArrayList<String> codes = new ArrayList<>();
        codes.add(this.item.getEmployeeCode());
        // The share helper needs an Activity, so when the adapter holds any other Context the
        // click does nothing.
        if(this.adapter.context instanceof Activity) {
            ReportShareHelper.shareToIds((Activity)this.adapter.context, codes);
        }
    }
}
