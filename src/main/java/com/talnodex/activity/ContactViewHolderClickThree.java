/*
 * Passes a debounced click on to the CustomContactDetailActivity$ViewHolder it was built with, and
 * that holder's onClick handles it. DebouncingOnClickListener ignores repeat taps that arrive too
 * soon after the first.
 */
package com.talnodex.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ContactViewHolderClickThree extends DebouncingOnClickListener {
    final CustomContactDetailActivity$ViewHolder_ViewBinding binder;
    final CustomContactDetailActivity$ViewHolder holder;

    ContactViewHolderClickThree(CustomContactDetailActivity$ViewHolder_ViewBinding binder, CustomContactDetailActivity$ViewHolder holder) {
        this.binder = binder;
        this.holder = holder;
    }

    @Override
    public void doClick(View view) {
        holder.onClick(view);
    }
}
