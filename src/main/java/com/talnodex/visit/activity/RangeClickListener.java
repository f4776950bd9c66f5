/*
 * Debounced click handler for a row's range button. It forwards the tap to the held view holder's
 * go2SetRange(), which has the adapter open the org chooser for that row.
 */
package com.talnodex.visit.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RangeClickListener extends DebouncingOnClickListener {
    final SubAgendaFiltersEditActivity$ViewHolder_ViewBinding binder;
    final SubAgendaFiltersEditActivity$ViewHolder holder;

    RangeClickListener(SubAgendaFiltersEditActivity$ViewHolder_ViewBinding binder, SubAgendaFiltersEditActivity$ViewHolder viewholder) {
        this.binder = binder;
        holder = viewholder;
    }

    @Override
    public void doClick(View p0) {
        holder.go2SetRange();
    }
}
