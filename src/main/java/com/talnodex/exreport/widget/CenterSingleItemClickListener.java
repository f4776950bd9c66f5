/*
 * Handles a row tap in the list that showSingleSelectPage puts inside DialogActivity. It passes
 * the tap to the GrowingIO agent, marks the tapped position as selected in the adapter, and
 * reports that position to the callback.
 */
package com.talnodex.exreport.widget;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.activity.DialogActivity;

final class CenterSingleItemClickListener implements AdapterView.OnItemClickListener {
    final BaseSingleSelectAdapter adapter;
    final SelectionListener callback;

    CenterSingleItemClickListener(BaseSingleSelectAdapter adapter, SelectionListener callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        VdsAgent.onItemClick(this, adapterView, view, position, id);
        this.adapter.setSelectedIndex(position);
        // The callback has no null check, so the callback passed to showSingleSelectPage must not
        // be null.
        this.callback.onSelected(position);
        // Closes the current dialog activity right away, with no delay, unlike the 200 ms pause
        // used by the in-window select dialog.
        DialogActivity.dismissCurrent();
    }
}
