/*
 * Handles a tap on one row of the personal attendance list. It records the row position for
 * tracking, then opens SignManageMapActivity with the adapter's employee, the tapped record's day
 * and the adapter's full record list. Rows of type 7, 8, 4 or 6 ignore the tap, the same types for
 * which the adapter hides the "more" arrow.
 */
package com.talnodex.report.module.sign;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.report.entity.AttendanceRecord;

class SignItemClickListener implements View.OnClickListener {
    final AttendanceRecord record;
    final int position;

    final SignPersonalStateAdapter adapter;

    SignItemClickListener(SignPersonalStateAdapter adapter, AttendanceRecord record, int position) {
        super();
        this.adapter = adapter;
        this.record = record;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // VdsAgent is notified before the type check, so taps on ignored rows are still reported
        // to it.
        VdsAgent.onClick(this, view);
        if ("7".equals(record.getType()) || "8".equals(record.getType()) || "4".equals(record.getType()) || "6".equals(record.getType()))
            return;

        UserTrack.trackListSelectRow("lb", position);

        Intent intent = new Intent(adapter.context, SignManageMapActivity.class);
        intent.putExtra("emp", (Parcelable) adapter.employee);
        intent.putExtra("day", record.getDay());
        // Passes the whole list, not just the tapped record, so the map screen can page between
        // days.
        intent.putExtra("details", adapter.items);
        adapter.context.startActivity(intent);
    }
}
