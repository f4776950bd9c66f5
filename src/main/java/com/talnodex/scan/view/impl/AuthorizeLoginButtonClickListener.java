/*
 * Forwards a debounced click on the authorize-login button to AuthorizeLoginActivity.onClick with
 * the clicked view. DebouncingOnClickListener calls doClick only while its shared click gate is
 * open, so rapid repeat taps are dropped.
 */
package com.talnodex.scan.view.impl;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AuthorizeLoginButtonClickListener extends DebouncingOnClickListener {

        final AuthorizeLoginActivity$$ViewBinder binder;
        final AuthorizeLoginActivity activity;

        AuthorizeLoginButtonClickListener(final AuthorizeLoginActivity$$ViewBinder butterknifeBinder, final AuthorizeLoginActivity authorizeLoginActivity) {
            super();
            binder=butterknifeBinder;
            activity=authorizeLoginActivity;

        }

        @Override
        public void doClick(View view) {
            activity.onClick(view);
        }
    }
