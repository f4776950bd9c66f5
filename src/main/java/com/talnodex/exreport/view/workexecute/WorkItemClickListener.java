/*
 * Click handler bound to a single row's item. It first reports the click to the VdsAgent analytics
 * hook. Then, only when the adapter has a listener, it records a UserTrack click and passes the
 * item on.
 */
package com.talnodex.exreport.view.workexecute;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

class WorkItemClickListener implements View.OnClickListener {

    final WorkLocationAdapter adapter;
    final WorkExecuteInfo item;

    WorkItemClickListener(WorkLocationAdapter adapter, WorkExecuteInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The adapter's listener is read at click time, so a listener set after the row was bound
        // still receives the click.
        if(null != adapter.listener) {
            UserTrack.trackClick("ryxq");
            adapter.listener.onWorkItemSelected(item);
        }

    }
}
