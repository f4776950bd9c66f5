package com.talnodex.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced binding that forwards clicks to the row holder's onClick, which dispatches on the
 * view.
 */
class ContactViewHolderClickThree extends DebouncingOnClickListener {
    final CustomContactDetailActivity$ViewHolder$$ViewBinder binder;
    final CustomContactDetailActivity$ViewHolder holder;

    ContactViewHolderClickThree(CustomContactDetailActivity$ViewHolder$$ViewBinder binder, CustomContactDetailActivity$ViewHolder holder) {
        this.binder = binder;
        this.holder = holder;
    }

    @Override
    public void doClick(View view) {
        holder.onClick(view);
    }
}
