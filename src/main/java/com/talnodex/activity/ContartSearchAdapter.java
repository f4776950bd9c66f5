/*
 * Feeds the results list of CustomContartSearchActivity into a list view. The adapter reads that
 * list live on every call, so the row count and the rows follow whatever the activity last stored
 * there. Each row is inflated from contact_item once, and its
 * CustomContartSearchActivity$ViewHolder is kept as the view's tag so recycled rows can reuse it.
 */
package com.talnodex.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talnodex.entity.ListItem;
import com.talnodex.waiqin.R;

class ContartSearchAdapter extends BaseAdapter {
    final CustomContartSearchActivity activity;

    ContartSearchAdapter(CustomContartSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.results.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.results.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they change whenever the results list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        CustomContartSearchActivity$ViewHolder holder;
        if (convertView == null) {
            v = LayoutInflater.from(activity).inflate(R.layout.contact_item, parent, false);
            holder = new CustomContartSearchActivity$ViewHolder(activity, v);
            v.setTag(holder);
        } else {
            holder = (CustomContartSearchActivity$ViewHolder) convertView.getTag();
        }
        ListItem item = activity.results.get(position);
        // The text shown depends on which fields are set. With spName, the row shows spName and
        // desc. Without it, the row shows the plain name, and it shows spDesc when that is
        // non-null, otherwise desc.
        if (item.getSpName() != null) {
            holder.name.setText(item.getSpName());
            holder.desc.setText(item.getDesc());
        } else {
            holder.name.setText(item.getName());
            if (item.getSpDesc() != null) {
                holder.desc.setText(item.getSpDesc());
            } else {
                holder.desc.setText(item.getDesc());
            }
        }
        return v;
    }
}
