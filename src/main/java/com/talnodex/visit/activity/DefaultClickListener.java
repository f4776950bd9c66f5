/*
 * Debounced click handler for a row's default toggle. It forwards the tap to the held view
 * holder's defaultChanged(), which asks EditFilterAdapter to make that row the default.
 */
package com.talnodex.visit.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DefaultClickListener extends DebouncingOnClickListener {
    final SubAgendaFiltersEditActivity$ViewHolder_ViewBinding binder;
    final SubAgendaFiltersEditActivity$ViewHolder holder;

    DefaultClickListener(SubAgendaFiltersEditActivity$ViewHolder_ViewBinding binder, SubAgendaFiltersEditActivity$ViewHolder viewholder) {
        this.binder = binder;
        holder = viewholder;
    }

    @Override
    public void doClick(View p0) {
        holder.defaultChanged();
    }
}
