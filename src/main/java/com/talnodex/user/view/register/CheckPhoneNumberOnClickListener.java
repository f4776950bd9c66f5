/*
 * Debounced click listener that the view binder attaches to the register button. Each accepted
 * click goes to the activity's onClick, whose id switch sends it to submitPhoneNumber for
 * validation.
 */
package com.talnodex.user.view.register;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CheckPhoneNumberOnClickListener extends DebouncingOnClickListener {
    final CheckPhoneNumberStatusBeforeNormalRegisterActivity$$ViewBinder viewBinder;
    final CheckPhoneNumberStatusBeforeNormalRegisterActivity activity;

    CheckPhoneNumberOnClickListener(
            CheckPhoneNumberStatusBeforeNormalRegisterActivity$$ViewBinder viewBinder,
            CheckPhoneNumberStatusBeforeNormalRegisterActivity activity) {
        this.viewBinder = viewBinder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onClick(v);
    }
}
