/*
 * Row view holder for CustomerFilterAdapter: it looks up the row layout, label and name views
 * once, and turns taps on the row layout into onItemClick calls that carry the position last
 * written by bindHolder.
 */
package com.talnodex.customernew.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.waiqin.R;

public class CustomerFilterHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final CustomerFilterAdapter adapter;
    LinearLayout itemLayout;
    TextView labelText;
    TextView nameText;
    /**
     * Rewritten on every bind, so a recycled holder always reports the row it currently shows.
     */
    int position;

    public CustomerFilterHolder(CustomerFilterAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_layout);
        labelText = (TextView) itemView.findViewById(R.id.tv_label);
        nameText = (TextView) itemView.findViewById(R.id.tv_name);
        itemLayout.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // With no listener registered, the tap stops after instrumentation.
        if (adapter.listener != null) {
            adapter.listener.onItemClick(this.position);
        }
    }
}
