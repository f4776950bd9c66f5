/*
 * Supplies one page of the work grid. Each cell inflates an icon-and-label layout with the owner's
 * activity and fills it from a WorkItem. PerformWorkWidget creates one adapter per page and passes
 * that page's slice of items through setItems before attaching it to the grid.
 */
package com.talnodex.customwidget.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.waiqin.R;

import java.util.List;

public class WorkItemAdapter extends BaseAdapter {

    final PerformWorkWidget owner;

    public WorkItemAdapter(PerformWorkWidget owner) {
        this.owner = owner;
    }

    private List<WorkItem> items;

    /**
     * Keeps the given list as it is; in PerformWorkWidget it is a subList view of the widget's
     * items.
     */
    public void setItems(List<WorkItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // Before setItems is called, the adapter reports zero cells.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WorkItemHolder itemHolder;
        // New cells inflate the layout and cache their views in a WorkItemHolder tag; recycled
        // cells reuse that holder.
        if (convertView == null) {
            itemHolder = new WorkItemHolder();

            convertView = View.inflate(owner.activity, R.layout.perform_work_icon_item, null);
            itemHolder.icon = (ImageView) convertView.findViewById(R.id.icon_img);
            itemHolder.description = (TextView) convertView.findViewById(R.id.icon_desc);

            convertView.setTag(itemHolder);
        } else {
            itemHolder = (WorkItemHolder) convertView.getTag();
        }

        WorkItem item = items.get(position);
        itemHolder.icon.setImageResource(item.getIconRes());
        itemHolder.description.setText(item.getLabel());

        return convertView;
    }

}
