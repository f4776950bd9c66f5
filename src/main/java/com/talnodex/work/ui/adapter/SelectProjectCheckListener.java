/*
 * Check-change handler for one row of SelectProjectAdapter that keeps the static selection map in
 * step with the box and reports the new selection count.
 */
package com.talnodex.work.ui.adapter;

import android.widget.CompoundButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.log.Logger;

class SelectProjectCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SelectProjectAdapter adapter;
    final int position;

    SelectProjectCheckListener(SelectProjectAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        // Negated because updateSelection takes the state before the change: a box just checked
        // (true) passes false, which adds the project.
        adapter.updateSelection(adapter.projects.get(position), !isChecked);
        Logger.debug("SelectProjectAdapter", "zhubo---> onCheckedChanged, mSelectItemstMap.size = " + adapter.selectedMap.size());
        // selectionListener is called without a null check, so it must be set before any box
        // changes.
        adapter.selectionListener.onSelectionCountChanged(adapter.selectedMap.size());
    }
}
