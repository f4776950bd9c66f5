/*
 * Reacts to a row checkbox change in ProductTypeAdapter. It holds that row's holder, menu item and
 * the position captured when the row was bound.
 */
package com.talnodex.product.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;

import com.talnodex.widget.popMenu.item.PopMenuItem;
import com.talnodex.widget.recyclerView.BaseRecyclerAdapter;
import com.talnodex.widget.recyclerView.RecyclerCheckListener;

class CheckChangeListener extends RecyclerCheckListener {

    final ProductTypeAdapter adapter;
    final TypeViewHolder holder;
    final RecyclerView.ViewHolder viewHolder;
    final int position;
    final PopMenuItem pmi;

    CheckChangeListener(ProductTypeAdapter adapter, BaseRecyclerAdapter recyclerAdapter, TypeViewHolder holder, RecyclerView.ViewHolder viewHolder, int position, PopMenuItem pmi) {
        super(recyclerAdapter);
        this.adapter = adapter;
        this.holder = holder;
        this.viewHolder = viewHolder;
        this.position = position;
        this.pmi = pmi;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // A real change ends any partly-checked look on the box.
        holder.checkBox.setActivated(false);
        // With a check listener set, the change is only forwarded and the item is left unchanged.
        // Without one, the item records the new state itself.
        if (adapter.listener!=null){
            adapter.listener.onItemChecked(viewHolder.itemView, position, pmi,isChecked);
        }else{
            pmi.setHasChecked(isChecked);
        }
    }

}
