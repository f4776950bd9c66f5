/*
 * Handles a row click by reading the row's Integer position from the clicked view's tag and
 * marking it selected in the adapter, which redraws the list. It then passes the view and position
 * to the adapter's select listener if one is set.
 */
package com.talnodex.widget.popMenu.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ItemClickListener implements View.OnClickListener {
    final PopMenuAdapter adapter;

    ItemClickListener(PopMenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        adapter.selectedPosition = (Integer) v.getTag();
        adapter.selectPosition(adapter.selectedPosition);
        if (adapter.selectListener != null)
            adapter.selectListener.onItemSelected(v, adapter.selectedPosition);
    }
}
