/*
 * Debounced click listener that passes a click on to the bound view holder's onClick, so rapid
 * repeated taps on the view are dropped before reaching the holder.
 */
package com.talnodex.report.empmap;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EmpMapShowPathClick extends DebouncingOnClickListener {
    final EmpMapFragment$ViewHolder_ViewBinding binder;
    final EmpMapFragment.ViewHolder target;

    EmpMapShowPathClick(EmpMapFragment$ViewHolder_ViewBinding binder, EmpMapFragment.ViewHolder viewHolder) {
        this.binder = binder;
        this.target = viewHolder;
    }

    @Override
    public void doClick(View view) {
        this.target.onClick(view);
    }
}
