/*
 * Lists ProjectSortItem rows showing a name and a delete icon, reusing row views through
 * ItemViewHolder tags. Each bind gives the icon a DeleteClickListener for that position, which
 * calls the deleteListener set through setDeleteListener. The adapter removes nothing itself, so
 * the rows change only when setProjects is called again, which redraws.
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
import com.talnodex.work.ui.activity.ProjectSortItem;

import java.util.List;

public class SelectedProjectAdapter2 extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<ProjectSortItem> projects;
    /**
     * Package-private so DeleteClickListener can reach it; it stays null until setDeleteListener
     * is called.
     */
    ItemRemoveCallback deleteListener;

    @Override
    public Object getItem(int position) {
        return getProject(position);
    }

    public SelectedProjectAdapter2(Context context) {
        this.context = context;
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
        ItemViewHolder selectedViewHolder;
        if (convertView == null) {
            selectedViewHolder = new ItemViewHolder();
            convertView = inflater.inflate(R.layout.selected_project_item, null);
            selectedViewHolder.icon = (ImageView) convertView.findViewById(R.id.img_delete_project);
            selectedViewHolder.label = (TextView) convertView.findViewById(R.id.tv_selected_project_item_name);
            selectedViewHolder.divider = convertView.findViewById(R.id.bottom_line);
            convertView.setTag(selectedViewHolder);
        } else {
            selectedViewHolder = (ItemViewHolder) convertView.getTag();
        }
        // A new listener on each bind keeps the position correct when a recycled row shows another
        // item.
        selectedViewHolder.icon.setOnClickListener(new DeleteClickListener(this, position));
        selectedViewHolder.label.setText(projects.get(position).getName());
        // Hides the divider under the last row only.
        if (projects.size() == position + 1) {
            selectedViewHolder.divider.setVisibility(View.GONE);
        } else {
            selectedViewHolder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public void setDeleteListener(ItemRemoveCallback deleteListener) {
        this.deleteListener = deleteListener;
    }

}
