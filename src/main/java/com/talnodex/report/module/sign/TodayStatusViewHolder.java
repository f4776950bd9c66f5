/*
 * Holds the views of one today-status card so that TodayStatusAdapter can bind a title, click
 * targets and an avatar row without looking the views up again.
 */
package com.talnodex.report.module.sign;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnodex.waiqin.R;

// ViewHolder 类
class TodayStatusViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout itemLayout;
    public final TextView titleView;
    public final ImageView clockView;
    public final ImageView moreView;
    public final LinearLayout gridLayout;
    public final LinearLayout bottomLayout;

    public TodayStatusViewHolder(View view) {
        super(view);

        // 初始化视图组件
        this.titleView = (TextView) view.findViewById(R.id.signmanage_todaylistitem_title);
        this.clockView = (ImageView) view.findViewById(R.id.signmanage_todaylistitem_clock);
        this.moreView = (ImageView) view.findViewById(R.id.signmanage_todaylistitem_more);
        this.gridLayout = (LinearLayout) view.findViewById(R.id.bottomLinear);
        // gridLayout and bottomLayout are found by the same id, bottomLinear, so they are one
        // view; the adapter adds avatars to gridLayout.
        this.bottomLayout = (LinearLayout) view.findViewById(R.id.bottomLinear);
        // This root row receives the category click set in the adapter.
        this.itemLayout = (LinearLayout) view.findViewById(R.id.signmanage_todaylistitem);
    }
}
