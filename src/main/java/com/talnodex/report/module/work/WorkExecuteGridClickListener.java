package com.talnodex.report.module.work;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Hands taps to the adapter's item listener, but never for the last grid cell.
 */
class WorkExecuteGridClickListener implements View.OnClickListener {
    final WorkExecuteGridAdapter adapter;
    final WorkExecuteGridViewHolder holder;

    WorkExecuteGridClickListener(WorkExecuteGridAdapter adapter, WorkExecuteGridViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (adapter.itemClickListener != null) {
            // The position is read when the tap happens, so it follows any changes made since
            // binding.
            int position = holder.getAdapterPosition();
            // With 5 items, position 4 is skipped, and only cells 0 to 3 report taps.
            if (position != RecyclerView.NO_POSITION && position != adapter.getItemCount() - 1)
                adapter.itemClickListener.onItemClick(holder.itemView, position, adapter.items.get(position));
        }

    }
}
