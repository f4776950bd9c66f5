/*
 * Forwards a row click in SiftDeptEmplAdapter to the adapter's item listener with the row view and
 * the data position and item captured when the row was bound, and does nothing when no listener is
 * set. The adapter attaches it to sub-department rows.
 */
package com.talnodex.widget.popMenu;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.widget.popMenu.item.PopMenuItem;

class EmplItemClickListener implements View.OnClickListener {
    final SiftDeptEmplAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final int position;
    final PopMenuItem item;

    EmplItemClickListener(SiftDeptEmplAdapter adapter, RecyclerView.ViewHolder holder, int position, PopMenuItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemClick(holder.itemView, position, item);
        }
    }
}
