/*
 * Click listener for one work-item cell built by WorkItemGrid. It keeps the item and the context
 * it was created with, reports the click to VdsAgent, then hands both to
 * WorkItemGrid.openWorkItem, which decides what the item opens.
 */
package com.talnodex.work.grid;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.work.model.WorkItem;

final class WorkItemClickListener implements View.OnClickListener {

    final WorkItem workItem;
    final Context context;

    WorkItemClickListener(WorkItem item, Context context) {
        this.workItem = item;
        this.context = context;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        WorkItemGrid.openWorkItem(workItem, context);
    }
}
