/*
 * Caches the views of one schedule row and builds the badge that marks leave or trip status. The
 * badge is created here with the application context but is placed on the head layout only when
 * ScheduleListAdapter binds a row in mode 0, so a holder that is never bound in that mode shows no
 * badge.
 */
package com.talnodex.report.module.project;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnodex.application.SOSApplication;
import com.talnodex.report.view.BadgeView;
import com.talnodex.report.view.StackBarView;
import com.talnodex.waiqin.R;

class ScheduleViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout container;
    public final ImageView headIcon;
    public final TextView nameText;
    public final StackBarView stackBar;
    public final ImageView activeIcon;
    public final RelativeLayout headLayout;
    public final TextView lookMoreText;
    public final BadgeView badge;

    public ScheduleViewHolder(View itemView) {
        super(itemView);
        container = (LinearLayout) itemView.findViewById(R.id.ll_container);
        headIcon = (ImageView) itemView.findViewById(R.id.iv_work_execute_head_icon);
        nameText = (TextView) itemView.findViewById(R.id.tv_iv_work_execute_head);
        stackBar = (StackBarView) itemView.findViewById(R.id.stackbar);
        activeIcon = (ImageView) itemView.findViewById(R.id.emp_active);
        // The badge style is fixed once per holder: default typeface, fixed text and background
        // colours, and 9 sp text.
        badge = new BadgeView(SOSApplication.getAppContext());
        badge.setTypeface(Typeface.DEFAULT);
        badge.setTextColor(Color.parseColor("#FFFFFF"));
        badge.setBadgeBackground(9, Color.parseColor("#666666"));
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        // headLayout is the badge's anchor, which the adapter passes to setTargetView.
        headLayout = (RelativeLayout) itemView.findViewById(R.id.relative_head);
        lookMoreText = (TextView) itemView.findViewById(R.id.lookMore);
    }

}
