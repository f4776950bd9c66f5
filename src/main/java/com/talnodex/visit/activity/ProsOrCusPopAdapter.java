/*
 * List adapter for a popup menu. For each PopMenuItem it writes the item's name into the
 * R.id.iv_item_name view of the row layout passed to the base class with the context and item
 * list.
 */
package com.talnodex.visit.activity;

import android.content.Context;

import com.talnodex.base.adapter.BaseListAdapter;
import com.talnodex.base.adapter.ViewHolder;
import com.talnodex.widget.popMenu.item.PopMenuItem;
import com.talnodex.waiqin.R;

import java.util.List;

class ProsOrCusPopAdapter extends BaseListAdapter<PopMenuItem> {

    final ScheduleDetailProsOrCus owner;

    ProsOrCusPopAdapter(ScheduleDetailProsOrCus owner, Context context, List<PopMenuItem> items, int layout) {
        super(context, items, layout);
        this.owner = owner;
    }

    @Override
    public void convert(ViewHolder viewHolder, PopMenuItem item) {
        viewHolder.setText(R.id.iv_item_name, item.getName());
    }
}
