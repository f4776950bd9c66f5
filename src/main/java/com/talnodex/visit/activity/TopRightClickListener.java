/*
 * Debounced click listener that the view binder sets on the right title view. It passes the click
 * to the activity's onClick, which validates the names and saves for that view's id.
 */
package com.talnodex.visit.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TopRightClickListener extends DebouncingOnClickListener {
    final SubAgendaFiltersEditActivity$$ViewBinder binder;
    final SubAgendaFiltersEditActivity activity;

    TopRightClickListener(SubAgendaFiltersEditActivity$$ViewBinder binder, SubAgendaFiltersEditActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View p0) {
        activity.onClick(p0);
    }
}
