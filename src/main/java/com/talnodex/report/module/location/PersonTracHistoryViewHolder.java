/*
 * Looks up the views of one trajectory history row once, when the holder is created, so
 * PersonTracHistoryAdapter can set text, colors, visibility and widths on each bind without
 * searching the view tree again. The fields are package-private because the adapter writes to them
 * directly. Each cast assumes adapter_personhistorytrac declares that id with a matching view
 * type; a view of another type makes the cast throw.
 */
package com.talnodex.report.module.location;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnodex.report.view.TimeLineView;
import com.talnodex.waiqin.R;

class PersonTracHistoryViewHolder extends RecyclerView.ViewHolder {
    final PersonTracHistoryAdapter adapter;
    LinearLayout container;
    TextView dateText;
    TextView distText;
    TextView fenceText;
    TextView borderText;
    ImageView moreIcon;
    LinearLayout rightContainer;
    TextView stateText;
    private TimeLineView timeLine;

    public PersonTracHistoryViewHolder(PersonTracHistoryAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.dateText = (TextView) itemView.findViewById(R.id.perstate_date);
        this.timeLine = (TimeLineView) itemView.findViewById(R.id.perstate_timeline);
        this.container = (LinearLayout) itemView.findViewById(R.id.adapter_container);
        this.stateText = (TextView) itemView.findViewById(R.id.perstate_state);
        this.fenceText = (TextView) itemView.findViewById(R.id.perstate_fense);
        this.borderText = (TextView) itemView.findViewById(R.id.perstate_border);
        this.moreIcon = (ImageView) itemView.findViewById(R.id.perstate_more);
        this.rightContainer = (LinearLayout) itemView.findViewById(R.id.ll_container_right);
        this.distText = (TextView) itemView.findViewById(R.id.perstate_dist);
    }
}
