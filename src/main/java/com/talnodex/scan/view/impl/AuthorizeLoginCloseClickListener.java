/*
 * Forwards a debounced click on the authorize-login close control to
 * AuthorizeLoginActivity.onClick. The button listener calls the same activity method, and each
 * passes its own view, so the view is what tells the two clicks apart.
 */
package com.talnodex.scan.view.impl;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AuthorizeLoginCloseClickListener extends DebouncingOnClickListener {

        final AuthorizeLoginActivity$$ViewBinder binder;
        final AuthorizeLoginActivity activity;

        AuthorizeLoginCloseClickListener(final AuthorizeLoginActivity$$ViewBinder butterknifeBinder, final AuthorizeLoginActivity authorizeLoginActivity) {
            super();
            binder=butterknifeBinder;
            activity=authorizeLoginActivity;

        }

        @Override
        public void doClick(View view) {
            activity.onClick(view);
        }
    }
