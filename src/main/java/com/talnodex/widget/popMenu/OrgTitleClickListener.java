/*
 * Forwards a tap on a title row of SiftOrgTitleAdapter to the adapter's item listener with the row
 * view, its current position and the matching item.
 */
package com.talnodex.widget.popMenu;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class OrgTitleClickListener implements View.OnClickListener {
    final SiftOrgTitleAdapter adapter;
    final RecyclerView.ViewHolder holder;

    OrgTitleClickListener(SiftOrgTitleAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (adapter.itemListener != null) {
            int position = holder.getAdapterPosition();
            // The last title is never reported, matching the adapter that shows it without an
            // arrow; e.g. with three titles only taps on positions 0 and 1 are passed on.
            if (position != RecyclerView.NO_POSITION && position != adapter.getItemCount() - 1) {
                adapter.itemListener.onItemClick(holder.itemView, position, adapter.getItems().get(position));
            }
        }
    }
}
