/*
 * Holds a group row's name and line views, which OrgFilterAdapter fills in after inflation, plus a
 * reference to that adapter.
 */
package com.talnodex.customernew.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

class OrgFilterViewHolder extends RecyclerView.ViewHolder {

    TextView nameView;

    View lineView;

    final OrgFilterAdapter adapter;

    public OrgFilterViewHolder(OrgFilterAdapter adapter,View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
