/*
 * Adapter for one page of the work-icon grid. It shows a slice of ActionItems, and each cell gets
 * the item's icon and title plus the item's click listener. Cells are inflated against the owning
 * helper's activity and reused through an IconViewHolder kept as the view tag.
 */
package com.talnodex.customwidget.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.waiqin.R;

import java.util.List;

public class WorkIconGridAdapter extends BaseAdapter {
    /**
     * Null until setItems is called; getCount then reports 0.
     */
    private List<ActionItem> items;
    final WorkPagerHelper owner;

    public WorkIconGridAdapter(WorkPagerHelper owner) {
        super();
        this.owner = owner;
    }

    public void setItems(List<ActionItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IconViewHolder holder = null;
        // Only a new cell is inflated and looked up; a recycled cell brings its holder back from
        // the tag.
        if (convertView == null) {
            holder = new IconViewHolder();
            convertView = View.inflate(owner.activity, R.layout.perform_work_icon_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon_img);
            holder.desc = (TextView) convertView.findViewById(R.id.icon_desc);
            convertView.setTag(holder);
        } else {
            holder = (IconViewHolder) convertView.getTag();
        }
        ActionItem item = items.get(position);
        holder.icon.setImageResource(item.getIconRes());
        holder.desc.setText(item.getTitle());
        // Set on every bind, so a recycled cell gets the current item's listener instead of the
        // one from the item it last showed.
        convertView.setOnClickListener(item.getClickListener());
        return convertView;
    }
}
