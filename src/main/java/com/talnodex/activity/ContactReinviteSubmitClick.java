/*
 * Passes a debounced click on to ContactReinviteActivity.onClick, where the clicked view decides
 * the action. DebouncingOnClickListener drops taps that come in quick succession.
 */
package com.talnodex.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ContactReinviteSubmitClick extends DebouncingOnClickListener {
    final ContactReinviteActivity$$ViewBinder binder;
    final ContactReinviteActivity activity;

    ContactReinviteSubmitClick(ContactReinviteActivity$$ViewBinder binder, ContactReinviteActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
