/*
 * Row-click handler for the index sift list: it reports the click to the analytics agent, then
 * flips the tapped item's checked state through the activity's toggleItem.
 */
package com.talnodex.treesift.ui;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.widget.popMenu.item.PopMenuItem;

class BaseIndexSiftItemClickListener implements AdapterView.OnItemClickListener {
    final BaseIndexSiftActivity activity;

    BaseIndexSiftItemClickListener(BaseIndexSiftActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        VdsAgent.onItemClick(this, adapterView, view, i, j);
        PopMenuItem item = this.activity.adapter.getItem(i);
        // A null item from the adapter is skipped, leaving selection unchanged.
        if (item != null) {
            this.activity.toggleItem(item, !item.isHasChecked());
        }
    }
}
