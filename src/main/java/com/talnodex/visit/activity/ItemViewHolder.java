/*
 * Row holder for the filter picker. It looks up the name, count, default label and check mark
 * views once at construction, so SubAgendaFiltersAdapter binds rows without repeated findViewById
 * calls.
 */
package com.talnodex.visit.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.waiqin.R;

class ItemViewHolder extends RecyclerView.ViewHolder {
    final SubAgendaFiltersAdapter adapter;
    TextView nameView;
    TextView countView;
    TextView defaultView;
    ImageView chooseView;

    public ItemViewHolder(SubAgendaFiltersAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        countView = (TextView) itemView.findViewById(R.id.tv_count);
        defaultView = (TextView) itemView.findViewById(R.id.tv_defaultshow);
        chooseView = (ImageView) itemView.findViewById(R.id.iv_choose);
    }
}
