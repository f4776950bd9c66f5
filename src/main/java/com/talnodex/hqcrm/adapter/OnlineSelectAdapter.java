package com.talnodex.hqcrm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talnodex.hqcrm.bean.BaseOnlineBean;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List of online items (projects, customers) for OnlineSelectActivity: each row shows the item's
 * name and, in multi-select mode, a checkbox mirroring the item's check flag. The activity toggles
 * the flag on item click and calls notifyDataSetChanged.
 */
public class OnlineSelectAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private List<BaseOnlineBean> items = new ArrayList<>();
    private boolean multiSelect;

    public OnlineSelectAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public List<BaseOnlineBean> getItems() {
        return items;
    }

    /**
     * A null list shows as empty.
     */
    public void setItems(List<BaseOnlineBean> items) {
        this.items = items != null ? items : new ArrayList<BaseOnlineBean>();
    }

    @Override
    public int getCount() {
        return items.size();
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.select_project_item, parent, false);
            holder = new ViewHolder();
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox_of_project);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_select_project_item_name);
            // The row click (the activity's OnItemClickListener) toggles the item, not the box.
            holder.checkBox.setClickable(false);
            holder.checkBox.setFocusable(false);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BaseOnlineBean item = items.get(position);
        holder.nameView.setText(item.getName());
        holder.checkBox.setVisibility(multiSelect ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(item.isCheck());
        return convertView;
    }

    static class ViewHolder {
        CheckBox checkBox;
        TextView nameView;
    }
}
