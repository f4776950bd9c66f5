/*
 * Debounced click handler for a row's delete button. It forwards the tap to the held view holder's
 * delete(), which opens the adapter's delete confirmation dialog.
 */
package com.talnodex.visit.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DeleteClickListener extends DebouncingOnClickListener {
    final SubAgendaFiltersEditActivity$ViewHolder_ViewBinding binder;
    final SubAgendaFiltersEditActivity$ViewHolder holder;

    DeleteClickListener(SubAgendaFiltersEditActivity$ViewHolder_ViewBinding binder, SubAgendaFiltersEditActivity$ViewHolder viewholder) {
        this.binder = binder;
        holder = viewholder;
    }

    @Override
    public void doClick(View p0) {
        holder.delete();
    }
}
