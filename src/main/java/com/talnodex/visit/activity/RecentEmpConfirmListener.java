/*
 * Returns the chosen employees to the caller: it takes the chosen adapter's items, sets them as
 * RESULT_OK data and finishes ScheduleRecentEmpActivity.
 */
package com.talnodex.visit.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;

class RecentEmpConfirmListener implements android.view.View.OnClickListener {
    final ScheduleRecentEmpActivity activity;

    RecentEmpConfirmListener(ScheduleRecentEmpActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The cast requires getItems to return an ArrayList, which is stored as a Serializable
        // extra under ORGTREESIFTPARAMS_RESULT, the key the caller must read.
        ArrayList<PopMenuItem> items = (ArrayList<PopMenuItem>) activity.choosedAdapter.getItems();
        Intent data = new Intent();
        data.putExtra("ORGTREESIFTPARAMS_RESULT", items);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
