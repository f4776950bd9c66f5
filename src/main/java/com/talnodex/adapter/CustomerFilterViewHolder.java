/*
 * RecyclerView row holder for CustomerFilterAdapter. It finds the label, name and item layout
 * views. Clicks on the layout go to the adapter's listener with the position that bindHolder last
 * stored.
 */
package com.talnodex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.waiqin.R;

public class CustomerFilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    TextView labelView;

    TextView nameView;

    LinearLayout itemLayout;

    /**
     * Only bindHolder sets this, so it always reflects the last bound row.
     */
    int position;

    final CustomerFilterAdapter adapter;

    public CustomerFilterViewHolder(CustomerFilterAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        itemLayout = (LinearLayout)itemView.findViewById(R.id.ll_item_layout);
        labelView = (TextView)itemView.findViewById(R.id.tv_label);
        nameView = (TextView)itemView.findViewById(R.id.tv_name);
        itemLayout.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // With no listener set, a click does nothing beyond the VdsAgent call.
        if (adapter.listener != null){
            adapter.listener.onFilterItemClick(position);
        }
    }
}
