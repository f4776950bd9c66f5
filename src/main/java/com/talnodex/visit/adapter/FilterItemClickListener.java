/*
 * Click listener that ScheduleFilterAdapter puts on a row's checkbox; it forwards to the adapter's
 * itemListener with the row view rather than the checkbox, so checkbox and row clicks reach the
 * listener with the same arguments.
 */
package com.talnodex.visit.adapter;

import android.view.View;

import com.talnodex.widget.popMenu.item.PopMenuItem;

class FilterItemClickListener implements View.OnClickListener {
    final ScheduleFilterAdapter adapter;
    final FilterViewHolder holder;
    final int position;
    final PopMenuItem item;

    FilterItemClickListener(ScheduleFilterAdapter adapter, FilterViewHolder holder, int position, PopMenuItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemClick(holder.itemView, position, item);
        }
    }
}
