/*
 * Click handler for one category-detail row. It records the tap with the analytics agents and
 * opens SignManagePersonalState, passing the employee captured at bind time as the "emp" extra.
 */
package com.talnodex.report.module.sign;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.report.entity.ReportEmployee;

class CategoryItemClickListener implements View.OnClickListener {

    final int position;
    final ReportEmployee employee;
    final CategoryDetailAdapter adapter;

    CategoryItemClickListener(CategoryDetailAdapter adapter, int position, ReportEmployee employee) {
        this.adapter = adapter;
        this.position = position;
        this.employee = employee;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        // Analytics hooks run before navigation. The tracked row index is the position captured
        // when the row was bound.
        VdsAgent.onClick(this, v);
        UserTrack.trackListSelectRow("lb", position);
        Intent intent  = new Intent(adapter.context,SignManagePersonalState.class);
        // The key "emp" must match what SignManagePersonalState.readIntent reads. The cast selects
        // the Parcelable overload of putExtra and fails at runtime if the employee object is not
        // Parcelable.
        intent.putExtra("emp", (Parcelable) employee);
        adapter.context.startActivity(intent);
    }
}
