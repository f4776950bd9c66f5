/*
 * Shows the chosen PopMenuItem list as a recycler list of name labels. The base adapter owns the
 * list. Each bind puts a ChosenItemClickListener on the name view, which reports taps through the
 * adapter's itemListener, set by setItemListener.
 */
package com.talnodex.treesift.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;
import com.talnodex.widget.recyclerView.BaseRecyclerAdapter;
import com.talnodex.widget.recyclerView.RecyclerItemListener;

import java.util.List;

public class ChosenItemAdapter extends BaseRecyclerAdapter<PopMenuItem> {
    public ChosenItemAdapter(List<PopMenuItem> data) {
        super(data);
    }

    /**
     * The chosen items: every item the adapter shows is a chosen one (the adapter's own list).
     */
    public List getSelectedItems() {
        return getItems();
    }

    /**
     * Stored in the base-class field that ChosenItemClickListener reads at tap time, so it can be
     * set or replaced after rows are bound; while null, taps do nothing.
     */
    public void setItemListener(RecyclerItemListener<PopMenuItem> listener) {
        this.itemListener = listener;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.common_sift_choosed_item;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View itemView, int viewType, ViewGroup parent) {
        return new ChosenItemViewHolder(itemView);
    }

    @Override
    public void bindHolder(RecyclerView.ViewHolder viewHolder, int position, int viewType) {
        ChosenItemViewHolder holder = (ChosenItemViewHolder) viewHolder;
        final PopMenuItem item = getItems().get(position);
        holder.nameView.setText(getItems().get(position).getName());
        // A new listener per bind captures this row's position and item; the holder goes along so
        // the tap reports the row's root view.
        holder.nameView.setOnClickListener(new ChosenItemClickListener(this, viewHolder, position, item));
    }
}
