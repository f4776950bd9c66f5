/*
 * Caches the views of one row in the fence and trajectory list, so the list adapter can bind an
 * employee's avatar, name and stacked time bar without repeated lookups. Each field is found once
 * in the constructor by its layout id. The cast fails if the inflated layout uses another widget
 * type for that id.
 */
package com.talnodex.report.module.location;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnodex.report.view.StackBarView;
import com.talnodex.waiqin.R;

class FenceListViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout container;
    public final ImageView headIcon;
    public final TextView nameText;
    public final StackBarView stackBar;
    public final RelativeLayout headLayout;
    /**
     * The list adapter sets this label's click to call its registered more callback.
     */
    public final TextView moreText;
    public final ImageView arrowIcon;

    public FenceListViewHolder(View view) {
        super(view);
        this.container = (LinearLayout)view.findViewById(R.id.ll_container);
        this.headIcon = (ImageView)view.findViewById(R.id.iv_work_execute_head_icon);
        this.nameText = (TextView)view.findViewById(R.id.tv_iv_work_execute_head);
        this.stackBar = (StackBarView)view.findViewById(R.id.stackbar);
        this.headLayout = (RelativeLayout)view.findViewById(R.id.relative_head);
        this.moreText = (TextView)view.findViewById(R.id.lookMore);
        this.arrowIcon = (ImageView)view.findViewById(R.id.emp_active);
    }
}
