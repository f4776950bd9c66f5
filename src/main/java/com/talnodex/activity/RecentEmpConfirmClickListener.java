/*
 * Confirms the recent-employee selection: each click goes to the GrowingIO VdsAgent, then the
 * items selected in the activity's siftAdapter are passed to finishWithSelection.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;

class RecentEmpConfirmClickListener implements View.OnClickListener {
    final CommonRecentEmpActivity activity;

    RecentEmpConfirmClickListener(CommonRecentEmpActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Unchecked raw cast of the adapter's selection to a list of PopMenuItem.
        ArrayList<PopMenuItem> result = (ArrayList) this.activity.siftAdapter.getSelectedItems();
        this.activity.finishWithSelection(result);
    }
}
