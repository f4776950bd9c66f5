/*
 * Holds the checkbox, role, name and avatar views of one filter row, each looked up once by id
 * when the holder is created, so ScheduleFilterAdapter can bind rows without searching the view
 * tree again.
 */
package com.talnodex.visit.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.waiqin.R;

public class FilterViewHolder extends RecyclerView.ViewHolder {
    public final CheckBox checkBox;
    public final TextView roleView;
    public final TextView nameView;
    public final ImageView headerView;

    public FilterViewHolder(View itemView) {
        super(itemView);
        checkBox = (CheckBox) itemView.findViewById(R.id.cb_emp);
        roleView = (TextView) itemView.findViewById(R.id.tv_role);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        headerView = (ImageView) itemView.findViewById(R.id.iv_header);
    }
}
