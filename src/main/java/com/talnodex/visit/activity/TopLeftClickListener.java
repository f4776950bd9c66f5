/*
 * Debounced click listener that the view binder sets on the left title view. It passes the click
 * to the activity's onClick, which finishes the screen for that view's id.
 */
package com.talnodex.visit.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TopLeftClickListener extends DebouncingOnClickListener {
    final SubAgendaFiltersEditActivity$$ViewBinder binder;
    final SubAgendaFiltersEditActivity activity;

    TopLeftClickListener(SubAgendaFiltersEditActivity$$ViewBinder binder, SubAgendaFiltersEditActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View p0) {
        activity.onClick(p0);
    }
}
