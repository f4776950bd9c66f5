/*
 * Butter Knife listener that passes a click on its bound view to CustomerContactsActivity.onClick;
 * the DebouncingOnClickListener base ignores taps arriving too soon after the previous one, so a
 * rapid double tap reaches onClick once.
 */
package com.talnodex.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CustomerContactsClickThree extends DebouncingOnClickListener {
    final CustomerContactsActivity$$ViewBinder binder;
    final CustomerContactsActivity activity;

    CustomerContactsClickThree(CustomerContactsActivity$$ViewBinder customerContactsActivity_$$ViewBinder, CustomerContactsActivity customerContactsActivity) {
        this.binder = customerContactsActivity_$$ViewBinder;
        this.activity = customerContactsActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
