/*
 * Checkbox handler for one CommonSelectAdapter row; it logs the selection size and reports it to
 * the adapter's SelectCountListener, which must be set before any box changes.
 */
package com.talnodex.work.ui.adapter;

import android.widget.CompoundButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.log.Logger;

class SelectCheckListener implements CompoundButton.OnCheckedChangeListener {

    final CommonSelectAdapter adapter;
    final int position;

    SelectCheckListener(CommonSelectAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        // The inverse of the new state is the state before the change, which updateSelection
        // expects: checking a box sends false, adding the project.
        adapter.updateSelection(adapter.items.get(position), !isChecked);
        Logger.verbose("CommonSelectAdapter", "jdoe---> onCheckedChanged, mSelectItems.size = " + adapter.selectedItems.size());
        adapter.listener.onCountChanged(adapter.selectedItems.size());
    }
}
