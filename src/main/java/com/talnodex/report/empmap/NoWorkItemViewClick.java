/*
 * Debounced click listener that passes a click on to the bound not-work list view holder's
 * onClick, so rapid repeated taps are dropped before reaching the holder.
 */
package com.talnodex.report.empmap;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NoWorkItemViewClick extends DebouncingOnClickListener {
    final NoWorkListFragment$ViewHolder_ViewBinding binder;
    final NoWorkListFragment.ViewHolder target;

    NoWorkItemViewClick(NoWorkListFragment$ViewHolder_ViewBinding binder, NoWorkListFragment.ViewHolder viewHolder) {
        this.binder = binder;
        this.target = viewHolder;
    }

    @Override
    public void doClick(View view) {
        this.target.onClick(view);
    }
}
