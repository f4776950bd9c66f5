/*
 * List adapter for a radio-style list of strings, where one position at a time shows a checked
 * box. getView reuses recycled rows through a RadioItemHolder tag and redraws each row's label and
 * icon from the current selectedIndex.
 */
package com.talnodex.exreport.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.waiqin.R;

import java.util.List;

public class RadioListAdapter extends BaseAdapter {
    private List<String> items;
    private int selectedIndex;
    private LayoutInflater inflater;

    /**
     * notifyDataSetChanged makes the visible rows redraw, so the old checkmark clears and the new
     * one appears.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public RadioListAdapter(List<String> items, int selectedIndex, LayoutInflater inflater) {
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A row is inflated and tagged only once; recycled rows already carry their holder.
        if (view == null) {
            view = this.inflater.inflate(R.layout.radio_dialog_list_item, null);
            RadioItemHolder holder = new RadioItemHolder(this);
            holder.label = (TextView) view.findViewById(R.id.text_tv);
            holder.radioIcon = (ImageView) view.findViewById(R.id.radio_iv);
            view.setTag(holder);
        }
        RadioItemHolder holder1 = (RadioItemHolder) view.getTag();
        holder1.label.setText(this.items.get(position));
        // With selectedIndex 2, row 2 gets checkbox_select and every other row gets
        // checkbox_normal. With -1 or any index past the end, no row is checked.
        int iconRes = position == this.selectedIndex ? R.drawable.checkbox_select : R.drawable.checkbox_normal;
        holder1.radioIcon.setImageResource(iconRes);
        return view;
    }
}
