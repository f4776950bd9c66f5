/*
 * Opens EmpTrajDetailActivity for one history row, passing the host activity, the empCode read
 * from PersonTracHistoryActivity at click time, and the day string of the captured DayStatus.
 */
package com.talnodex.report.module.location;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.report.entity.trajectory.DayStatus;

class TrajDetailClickListener implements View.OnClickListener {
    final PersonTracHistoryAdapter adapter;
    final DayStatus item;

    TrajDetailClickListener(PersonTracHistoryAdapter adapter, DayStatus item) {
        super();
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        EmpTrajDetailActivity.start(this.adapter.hostActivity, adapter.activity.empCode, this.item.getDay());
    }
}
