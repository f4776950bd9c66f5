package com.talnodex.adapter;

import android.content.Context;

import com.talnodex.base.adapter.BaseListAdapter;
import com.talnodex.base.adapter.ViewHolder;
import com.talnodex.plugin.model.entity.SelectRequest.SelectItem;

import java.util.List;

/**
 * Shows each choice's name with a check mark when it is chosen.
 */
public class MultiChosenAdapter extends BaseListAdapter<SelectItem> {

    public MultiChosenAdapter(Context context, List<SelectItem> items) {
        super(context, items, android.R.layout.simple_list_item_multiple_choice);
    }

    @Override
    public void convert(ViewHolder holder, SelectItem item) {
        holder.setText(android.R.id.text1, item.getName()).setChecked(android.R.id.text1, item.isSelected());
    }
}
