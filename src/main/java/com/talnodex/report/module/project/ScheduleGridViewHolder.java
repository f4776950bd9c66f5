/*
 * Holds the avatar image and name text of one grid cell, looked up once per inflated cell so that
 * binding does not have to search the view tree.
 */
package com.talnodex.report.module.project;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.waiqin.R;

class ScheduleGridViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView nameText;

    public ScheduleGridViewHolder(View itemView) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.iv_work_execute_head_icon);
        nameText = (TextView) itemView.findViewById(R.id.tv_iv_work_execute_head);
    }
}
