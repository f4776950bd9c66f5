/*
 * Binds PopMenuItem entries to filter rows in a RecyclerView. Items with children get the
 * department avatar and a hidden role line; other items get the user avatar for their code and a
 * visible, empty role line. Checkbox and row clicks both end up at itemListener, through listeners
 * made fresh on each bind.
 */
package com.talnodex.visit.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.visit.schedule4.AvatarLoader;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;
import com.talnodex.widget.recyclerView.BaseRecyclerAdapter;

import java.util.List;

public class ScheduleFilterAdapter extends com.talnodex.widget.recyclerView.BaseRecyclerAdapter<PopMenuItem> {

    public ScheduleFilterAdapter(List<PopMenuItem> data) {
        super(data);
    }

    @Override
    public int getLayoutId(int res) {
        // The view type is ignored; every row uses the same layout.
        return R.layout.recent_schedulefilters_adapter;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View v, int res, ViewGroup parent) {
        return new FilterViewHolder(v);
    }

    @Override
    public void bindHolder(final RecyclerView.ViewHolder viewHolder, final int position, int res) {
        final FilterViewHolder filterViewHolder = (FilterViewHolder) viewHolder;
        // Position indexes getItems() directly, so the list must not change between notify
        // calls and rebinding.
        PopMenuItem item = getItems().get(position);
        filterViewHolder.nameView.setText(item.getName());
        // The check state is set on every bind because a recycled holder keeps the previous row's
        // state.
        filterViewHolder.checkBox.setChecked(item.isHasChecked());

        // Listeners are replaced on each bind so they carry the current position and item.
        filterViewHolder.checkBox.setOnClickListener(new FilterItemClickListener(this, filterViewHolder, position, item));
        if (item.isHasChild()) {
            AvatarLoader.showDeptAvatar(filterViewHolder.headerView, 40);
        } else {
            AvatarLoader.showUserAvatar(item.getCode(), filterViewHolder.headerView, 40);
        }

        if (!item.isHasChild()) {
            filterViewHolder.roleView.setVisibility(View.VISIBLE);
            filterViewHolder.roleView.setText("");
        } else {
            filterViewHolder.roleView.setVisibility(View.GONE);
        }
        filterViewHolder.itemView.setOnClickListener(new FilterCheckListener(this, filterViewHolder, position, item));
    }
}
