/*
 * Holds the avatar ImageView and name TextView of each employee grid cell. Both are found once
 * from the inflated item view so that binding does not search for them again.
 */
package com.talnodex.report.module.work;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.waiqin.R;

class WorkExecuteGridViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView title;

    public WorkExecuteGridViewHolder(View itemView) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.iv_work_execute_head_icon);
        title = (TextView) itemView.findViewById(R.id.tv_iv_work_execute_head);
    }
}
