/*
 * Opens the personal sign-state screen for one row's employee, started from the adapter's context.
 * The employee is passed under the emp extra, and the cast requires ReportEmployee to be
 * Parcelable or it throws ClassCastException.
 */
package com.talnodex.report.module.project;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.report.entity.ReportEmployee;
import com.talnodex.report.module.sign.SignManagePersonalState;

class SignStateClickListener implements View.OnClickListener {
    final ScheduleListAdapter adapter;
    final ReportEmployee employee;

    SignStateClickListener(ScheduleListAdapter adapter, ReportEmployee employee) {
        this.adapter = adapter;
        this.employee = employee;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The analytics hook runs before the screen is opened.
        VdsAgent.onClick(this, v);
        Intent intent = new Intent(adapter.context, SignManagePersonalState.class);
        intent.putExtra("emp", (Parcelable) employee);
        adapter.context.startActivity(intent);

    }
}
