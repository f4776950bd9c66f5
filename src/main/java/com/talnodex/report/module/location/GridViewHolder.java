/*
 * Holds the avatar and name views of one cell in the employee grid, looked up once by id so the
 * grid adapter can bind each employee cheaply.
 */
package com.talnodex.report.module.location;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.waiqin.R;

class GridViewHolder extends RecyclerView.ViewHolder {
    public final ImageView headIcon;
    public final TextView nameText;

    public GridViewHolder(View view) {
        super(view);
        this.headIcon = (ImageView)view.findViewById(R.id.iv_work_execute_head_icon);
        this.nameText = (TextView)view.findViewById(R.id.tv_iv_work_execute_head);
    }
}
