/*
 * Debounced listener for the eye icon. Accepted clicks go to RegisterActivity.onClick, which
 * switches the password field between shown and hidden and then moves the cursor to its end.
 */
package com.talnodex.user.view.register;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RegisterShowHidePasswordClickListener extends DebouncingOnClickListener {
    final RegisterActivity_ViewBinding viewBinder;
    final RegisterActivity activity;

    RegisterShowHidePasswordClickListener(RegisterActivity_ViewBinding viewBinder,
                                          RegisterActivity activity) {
        this.viewBinder = viewBinder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onClick(v);
    }
}
