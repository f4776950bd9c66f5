/*
 * List adapter for choosing projects with checkboxes. The selection lives in selectedItems, keyed
 * by project id with the name as value, and the constructor stores the caller's map itself, so the
 * caller sees every change. A row tap goes through SelectItemClickListener and a checkbox change
 * through SelectCheckListener. Both call updateSelection, and SelectCheckListener then reports the
 * selection size to the SelectCountListener.
 */
package com.talnodex.work.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talnodex.waiqin.R;
import com.talnodex.work.model.ProjectItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonSelectAdapter extends BaseAdapter {

    /**
     * This empty map is replaced by the constructor's argument.
     */
    public Map<Long, String> selectedItems = new HashMap<>();
    /**
     * Null until setItems runs; getCount then reports 0, so getView is not reached.
     */
    List<ProjectItem> items;

    public Object getItem(int position) {
        return getItemAt(position);
    }

    private LayoutInflater inflater;
    SelectCountListener listener;


    public CommonSelectAdapter(Context context, Map<Long, String> map) {
        this.selectedItems = map;
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<ProjectItem> data) {
        this.items = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null? items.size():0;
    }

    public ProjectItem getItemAt(int position) {
        return items != null? items.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProjectViewHolder holder;
        if(convertView == null) {
            holder = new ProjectViewHolder();
            convertView = inflater.inflate(R.layout.select_project_item,null);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox_of_project);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_select_project_item_name);
            holder.bottomLine = convertView.findViewById(R.id.bottom_line);
            convertView.setTag(holder);
        } else {
            holder = (ProjectViewHolder) convertView.getTag();
        }
        holder.nameView.setText(items.get(position).getProjectName());

        convertView.setOnClickListener(new SelectItemClickListener(this,position));

        // The listener is set before setChecked below, so binding a recycled row can fire it.
        // Since it passes the box's prior state, updateSelection finds the map already matching
        // and leaves it unchanged, though the count listener is still called.
        holder.checkBox.setOnCheckedChangeListener(new SelectCheckListener(this,position));

        boolean bSelect = selectedItems.containsKey(items.get(position).getProjectId() );
        holder.checkBox.setChecked( bSelect );
        return convertView;
    }

    public void setSelectedItems(HashMap<Long, String> selectedItems) {
        this.selectedItems = selectedItems;
        this.notifyDataSetChanged();
    }

    /**
     * isChecked is the box's state before the change: false with the id absent adds it, true with
     * the id present removes it, and any other pair leaves the map alone. So when a tap on an
     * unchecked row adds the id and the checkbox listener it fires repeats the call with false,
     * the id is already there and nothing changes.
     */
    final void updateSelection(ProjectItem item, boolean isChecked) {

        if (!selectedItems.containsKey(item.getProjectId()) && !isChecked) {
            selectedItems.put(item.getProjectId(), item.getProjectName() );
        }

        if (selectedItems.containsKey(item.getProjectId()) && isChecked) {
            selectedItems.remove(item.getProjectId());
        }
    }

    /**
     * Appends to the list given to setItems, which must already have been called with a list that
     * supports addAll.
     */
    public void addItems(List<ProjectItem> data) {
        items.addAll(data);
        this.notifyDataSetChanged();
    }

    public void setSelectCountListener(SelectCountListener listener) {
        this.listener = listener;
    }
}
