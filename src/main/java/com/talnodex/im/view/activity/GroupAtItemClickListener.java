/*
 * Handles taps in the group @-mention picker. Unless selection is disabled, it returns the tapped
 * contact's login ID and name to the activity as one-element lists through returnNoticer.
 */
package com.talnodex.im.view.activity;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

import java.util.ArrayList;

class GroupAtItemClickListener implements AdapterView.OnItemClickListener {
    final GroupAtSelectActivity activity;

    GroupAtItemClickListener(GroupAtSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        VdsAgent.onItemClick(this, adapterView, view, i, j);
        // While selection is disabled, taps are ignored entirely.
        if (!this.activity.selectDisabled) {
            // Two parallel single-element lists are built, so the login ID and the name share
            // index 0.
            ArrayList arrayList = new ArrayList(1);
            arrayList.add(((GroupAtContact) this.activity.adapter.getItem(i)).getLoginId());
            ArrayList arrayList2 = new ArrayList(1);
            arrayList2.add(((GroupAtContact) this.activity.adapter.getItem(i)).getName());
            this.activity.returnNoticer(arrayList, arrayList2);
            // The row is reported one-based.
            UserTrack.trackListSelectRow("yhtx", i + 1);
        }
    }
}
