/*
 * Debounced listener for the next button. The click is forwarded to RegisterActivity.onClick,
 * which runs the field checks in submitRegistration before anything is sent.
 */
package com.talnodex.user.view.register;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RegisterNextClickListener extends DebouncingOnClickListener {
    final RegisterActivity_ViewBinding viewBinder;
    final RegisterActivity activity;

    RegisterNextClickListener(RegisterActivity_ViewBinding viewBinder, RegisterActivity activity) {
        this.viewBinder = viewBinder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onClick(v);
    }
}
