/*
 * Lists ProjectSortItem rows with a checkbox each and records checked projects, id to name, in a
 * static map. Each bind attaches a SelectProjectClickListener to the row and a
 * SelectProjectCheckListener to the box for that position, then sets the box from the map. Both
 * listeners change the map through updateSelection, and the check listener reports the map size to
 * selectionListener.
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
import com.talnodex.work.ui.activity.ProjectSortItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择项目列表Adapter
 *
 */
public class SelectProjectAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    List<ProjectSortItem> projects;
    /**
     * Static, so every instance of this adapter shares one map, and its contents remain after the
     * adapter or screen is gone.
     */
    public static Map<Long, String> selectedMap = new HashMap<>();//选中的项目集合
    SelectCountListener2 selectionListener;


    public SelectProjectAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setProjects(List<ProjectSortItem> projects) {
        this.projects = projects;
        notifyDataSetChanged();
    }

    public int getCount() {
        return projects != null ? projects.size() : 0;
    }

    public ProjectSortItem getProject(int position) {
        return projects != null ? projects.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
        SelectProjectViewHolder selectProjectViewHolder;
        if (convertView == null) {
            selectProjectViewHolder = new SelectProjectViewHolder();
            convertView = inflater.inflate(R.layout.select_project_item, null);
            selectProjectViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox_of_project);
            selectProjectViewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_select_project_item_name);
            selectProjectViewHolder.bottomLine = convertView.findViewById(R.id.bottom_line);
            convertView.setTag(selectProjectViewHolder);
        } else {
            selectProjectViewHolder = (SelectProjectViewHolder) convertView.getTag();
        }
        selectProjectViewHolder.nameView.setText(projects.get(position).getName());
        convertView.setOnClickListener(new SelectProjectClickListener(this, position));
        // The listener is attached before setChecked, so restoring a recycled row also fires it.
        // Because the new state then matches the map, updateSelection changes nothing, but
        // selectionListener is still called with the size.
        selectProjectViewHolder.checkBox.setOnCheckedChangeListener(new SelectProjectCheckListener(this, position));
        selectProjectViewHolder.checkBox.setChecked(selectedMap.containsKey(projects.get(position).getId()));
        // Hides the divider under the last row only.
        if (position == projects.size() - 1) {
            selectProjectViewHolder.bottomLine.setVisibility(View.GONE);
        } else {
            selectProjectViewHolder.bottomLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * isChecked is the box state before the change: false adds the project, true removes it, and a
     * call that already matches the map does nothing. For example, an unchecked box being checked
     * arrives as false and adds the id.
     */
    final void updateSelection(ProjectSortItem project, boolean isChecked) {
        if (!selectedMap.containsKey(project.getId()) && !isChecked) {
            selectedMap.put(project.getId(), project.getName());
        }

        if (selectedMap.containsKey(project.getId()) && isChecked) {
            selectedMap.remove(project.getId());
        }
    }

    public void setSelectionListener(SelectCountListener2 selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public Object getItem(int position) {
        return getProject(position);
    }

}
