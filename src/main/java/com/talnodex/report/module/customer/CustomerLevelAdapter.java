/*
 * Supplies rows for a list of customer levels, one row per level in the list given to the
 * constructor. getView inflates a row, caches its child views in a CustomerLevelViewHolder stored
 * as the view's tag, then fills in the level name and shows a check mark when that name equals the
 * fragment's current customer-level filter.
 */
package com.talnodex.report.module.customer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnodex.report.model.CustomerLevel;
import com.talnodex.waiqin.R;

import java.util.ArrayList;

class CustomerLevelAdapter extends BaseAdapter {


    /**
     * Assigned by reference in the constructor, so getCount and getView read whatever the list
     * holds at call time.
     */
    private ArrayList<CustomerLevel> levels;
    final ReportCustomerMenuListFragment fragment;


    @Override
    public Object getItem(int i) {
        return getLevel(i);
    }

    public CustomerLevelAdapter(ReportCustomerMenuListFragment fragment, ArrayList levels) {
        this.fragment = fragment;
        this.levels = levels;
    }


    @Override
    public int getCount() {
        return levels.size();
    }

    public CustomerLevel getLevel(int i) {
        return levels.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow positions rather than items.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        CustomerLevelViewHolder holder = null;
        if (convertView == null) {
            holder = new CustomerLevelViewHolder(this);
            convertView = View.inflate(fragment.getActivity(), R.layout.report_sift_with_letter_item, null);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.rl_letter);
            holder.letterView = (TextView) convertView.findViewById(R.id.tv_letter);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_sift_name);
            holder.selectedView = (ImageView) convertView.findViewById(R.id.iv_sift_selected);
            convertView.setTag(holder);
        } else {
            holder = (CustomerLevelViewHolder) convertView.getTag();
        }

        CustomerLevel level = levels.get(position);
        holder.nameView.setText(level.getLevel());
        // Example: with filter.customerlevel equal to one level's name, only that row shows the
        // mark; every other row is set to GONE explicitly, because a recycled row may still show
        // the mark from the level it displayed before.
        if (level.getLevel().equals(fragment.filter.customerlevel)) {
            holder.selectedView.setVisibility(View.VISIBLE);
        } else {
            holder.selectedView.setVisibility(View.GONE);
        }

        return convertView;
    }


}
