/*
 * Reacts to the user toggling a department row's checkbox in SiftAdapter. It first clears the
 * checkbox's activated look, which bindHolder uses for a partly checked department. It then passes
 * the row's view, the bind-time position, the item and the new state to the adapter's
 * siftListener. With no listener set, it writes the state straight into the item.
 */
package com.talnodex.treesift.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;

import com.talnodex.widget.popMenu.item.PopMenuItem;
import com.talnodex.widget.recyclerView.BaseRecyclerAdapter;
import com.talnodex.widget.recyclerView.RecyclerCheckListener;

class DeptCheckListener extends RecyclerCheckListener {

    final SiftAdapter adapter;
    final DeptViewHolder holder;
    final RecyclerView.ViewHolder viewHolder;
    final int position;
    final PopMenuItem item;

    DeptCheckListener(SiftAdapter adapter, BaseRecyclerAdapter baseRecyclerAdapter, DeptViewHolder holder, RecyclerView.ViewHolder viewHolder, int position, PopMenuItem item) {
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
