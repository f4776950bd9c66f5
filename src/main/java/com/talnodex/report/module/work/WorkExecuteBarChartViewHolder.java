/*
 * Holds each bar-chart row's HorizontalBarView, found once under R.id.hbv_item when the holder is
 * created so that binding does not search for it again.
 */
package com.talnodex.report.module.work;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talnodex.waiqin.R;
import com.talnodex.widget.HorizontalBarView;

class WorkExecuteBarChartViewHolder extends RecyclerView.ViewHolder {
    public final HorizontalBarView barView;

    public WorkExecuteBarChartViewHolder(View itemView) {
        super(itemView);
        this.barView = (HorizontalBarView) itemView.findViewById(R.id.hbv_item);
    }
}
