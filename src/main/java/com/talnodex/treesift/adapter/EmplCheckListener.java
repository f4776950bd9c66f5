/*
 * Reacts to the user toggling an employee row's checkbox in SiftAdapter, with the same steps as
 * the department version. The activated state, set by bindHolder for a partly checked item, is
 * cleared first. Then a set siftListener gets the view, the bind-time position, the item and the
 * new state, and decides what to store. Without one, the item's checked flag is set directly.
 */
package com.talnodex.treesift.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;

import com.talnodex.widget.popMenu.item.PopMenuItem;
import com.talnodex.widget.recyclerView.BaseRecyclerAdapter;
import com.talnodex.widget.recyclerView.RecyclerCheckListener;

class EmplCheckListener extends RecyclerCheckListener {

    final SiftAdapter adapter;
    final EmplViewHolder holder;
    final RecyclerView.ViewHolder viewHolder;
    final int position;
    final PopMenuItem item;

    EmplCheckListener(SiftAdapter adapter, BaseRecyclerAdapter baseRecyclerAdapter, EmplViewHolder holder, RecyclerView.ViewHolder viewHolder, int position, PopMenuItem item) {
        super(baseRecyclerAdapter);
        this.adapter = adapter;
        this.holder = holder;
        this.viewHolder = viewHolder;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        holder.selectCheckBox.setActivated(false);

        if (adapter.siftListener != null) {
            adapter.siftListener.onItemClick(viewHolder.itemView, position, item, isChecked);
        } else {
            item.setHasChecked(isChecked);
        }
    }
}
