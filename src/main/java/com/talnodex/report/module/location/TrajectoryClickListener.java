/*
 * Opens a trajectory screen for the employee in a tapped fence list row; the adapter's list type
 * decides which screen.
 */
package com.talnodex.report.module.location;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.report.entity.EmployeeLocation;

class TrajectoryClickListener implements View.OnClickListener {     final LocationFenceListAdapter adapter;
     final EmployeeLocation item;
    TrajectoryClickListener(LocationFenceListAdapter host, EmployeeLocation employee){
        this.adapter = host;
        this.item = employee;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this,view);
        // Types 100 to 103 open the trajectory detail, with the adapter's date when it is
        // non-empty. Types 104 and 105 open the trajectory history with no date. Any other type,
        // or a context that is not an Activity, does nothing.
        switch(this.adapter.fenceType) {
            case 100:
            case 101:
            case 102:
            case 103:
                if(this.adapter.context instanceof Activity) {
                    // TextUtils.isEmpty treats null and an empty string alike, so an undated list
                    // uses the two-argument start.
                    if(TextUtils.isEmpty(this.adapter.date)) {
                        EmpTrajDetailActivity.start((Activity)this.adapter.context, this.item.getEmployeeCode());
                    } else {
                        EmpTrajDetailActivity.start((Activity)this.adapter.context, this.item.getEmployeeCode(), this.adapter.date);
                    }
                }
                break;
            case 104:
            case 105:
                if(this.adapter.context instanceof Activity) {
                    PersonTracHistoryActivity.start((Activity)this.adapter.context, this.item.getEmployeeCode());
                }
        }

    }
}
