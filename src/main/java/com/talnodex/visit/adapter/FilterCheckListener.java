/*
 * Click listener that ScheduleFilterAdapter puts on a whole row; it reports the row view, its
 * bound position and its item to the adapter's itemListener, and does nothing when none is set.
 */
package com.talnodex.visit.adapter;

import android.view.View;

import com.talnodex.widget.popMenu.item.PopMenuItem;

class FilterCheckListener implements View.OnClickListener {
    final ScheduleFilterAdapter adapter;
    final FilterViewHolder holder;
    final int position;
    final PopMenuItem item;

    FilterCheckListener(ScheduleFilterAdapter adapter, FilterViewHolder holder, int position, PopMenuItem item) {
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
