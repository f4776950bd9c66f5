/*
 * Tree adapter that renders view type 1 as department rows and every other type as employee rows,
 * whose extra text comes from an optional TextProvider.
 */
package com.talnodex.treesift.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnodex.treesift.adapter.DeptViewHolder;
import com.talnodex.treesift.adapter.SiftAdapter;
import com.talnodex.treesift.provider.TextProvider;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

public class OrgTreeSiftAdapter extends SiftAdapter {

    /**
     * When null, the extra text view of employee rows is hidden.
     */
    private TextProvider callback;

    public void setCallback(TextProvider callback) {
        this.callback = callback;
    }

    public OrgTreeSiftAdapter(OrgSingleSelectTreeAdapter wildComponent) {
        super(wildComponent);
    }

    @Override
    public int getLayoutId(int viewType) {
        return viewType == 1 ? R.layout.sift_dept_item_base : R.layout.orgtree_empitem;
    }

    @Override
    public void bindHolder(RecyclerView.ViewHolder holder, int position, int index) {
        // Base binding runs first; this only adds the extra text for OrgTreeSiftViewHolder rows,
        // so department rows stay as the base class binds them.
        super.bindHolder(holder, position, index);

        PopMenuItem popMenuItem = getItems().get(position);
        if (holder instanceof OrgTreeSiftViewHolder) {
            TextView renderView = ((OrgTreeSiftViewHolder) holder).renderView;
            // Visibility is set in both branches because holders are recycled between items.
            if (callback != null) {
                renderView.setVisibility(View.VISIBLE);
                renderView.setText(callback.getText(popMenuItem));
            } else {
                renderView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View itemView, int viewType, ViewGroup parent) {
        return viewType == 1 ? new DeptViewHolder(itemView) : new OrgTreeSiftViewHolder(this, itemView);
    }
}
