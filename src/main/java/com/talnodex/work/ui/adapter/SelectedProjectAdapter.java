/*
 * Lists the projects already chosen, each row with a name and a delete icon. The icon's
 * RemoveProjectClickListener sends the row position to the ProjectRemoveListener, which decides
 * how to remove the project. setItems stores the list and refreshes; until it runs, the adapter
 * reports no rows.
 */
package com.talnodex.work.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.waiqin.R;
import com.talnodex.work.model.ProjectItem;

import java.util.List;

/**
 * 已经选择的项目列表adapter
 */
public class SelectedProjectAdapter extends BaseAdapter {

    private List<ProjectItem> items;
    private LayoutInflater inflater;
    ProjectRemoveListener listener;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public SelectedProjectAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<ProjectItem> data) {
        items = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    public ProjectItem getItemAt(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        SelectedItemViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new SelectedItemViewHolder();

            convertView = inflater.inflate(R.layout.selected_project_item, null);

            viewHolder.deleteIcon = (ImageView) convertView.findViewById(R.id.img_delete_project);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_selected_project_item_name);
            viewHolder.bottomLine = convertView.findViewById(R.id.bottom_line);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (SelectedItemViewHolder) convertView.getTag();
        }

        // A new listener is set on every bind because recycled rows move to other positions, and
        // an old listener would still carry the position it was made for.
        viewHolder.deleteIcon.setOnClickListener(new RemoveProjectClickListener(this, position) );

        viewHolder.nameView.setText(items.get(position).getProjectName());

        // Only the last row hides its bottom line: with 3 items, position 2 hides it and positions
        // 0 and 1 show it. Both branches are needed because rows are recycled.
        if (items.size() == position + 1) {
            viewHolder.bottomLine.setVisibility(View.GONE);
        } else {
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public void setRemoveListener(ProjectRemoveListener listener) {
        this.listener = listener;
    }
}
