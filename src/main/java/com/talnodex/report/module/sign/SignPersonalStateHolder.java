/*
 * Looks up and keeps the views of one timeline row: date, timeline marker, clickable container,
 * status, time, icon, "more" arrow and right-hand container. SignPersonalStateAdapter can then
 * bind and size them without repeated lookups. The owning adapter is kept alongside.
 */
package com.talnodex.report.module.sign;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnodex.report.view.TimeLineView;
import com.talnodex.waiqin.R;

class SignPersonalStateHolder extends RecyclerView.ViewHolder {

    TextView dateView;
    TimeLineView timeLineView;
    LinearLayout container;
    TextView stateView;
    TextView timeView;
    ImageView iconView;
    ImageView moreView;
    LinearLayout rightContainer;

    final SignPersonalStateAdapter adapter;

    public SignPersonalStateHolder(SignPersonalStateAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        dateView = (TextView) view.findViewById(R.id.perstate_date);
        timeLineView = (TimeLineView) view.findViewById(R.id.perstate_timeline);
        container = (LinearLayout) view.findViewById(R.id.adapter_container);
        stateView = (TextView) view.findViewById(R.id.perstate_state);
        timeView = (TextView) view.findViewById(R.id.perstate_time);
        iconView = (ImageView) view.findViewById(R.id.perstate_icon);
        moreView = (ImageView) view.findViewById(R.id.perstate_more);
        // The adapter sets this container's width on every bind so it fills whatever the date
        // column leaves of the screen width.
        rightContainer = (LinearLayout) view.findViewById(R.id.ll_container_right);
    }

}
