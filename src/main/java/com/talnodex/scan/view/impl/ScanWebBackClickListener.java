/*
 * Debounced click listener bound to the web screen's back view. It passes the view to
 * ScanWebBroserActivity.onClick, where the tv_back case calls presenter.showShareMenu.
 */
package com.talnodex.scan.view.impl;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ScanWebBackClickListener extends DebouncingOnClickListener {

    final ScanWebBroserActivity_ViewBinding binder;
    final ScanWebBroserActivity activity;

    ScanWebBackClickListener(final ScanWebBroserActivity_ViewBinding butterknifeBinder, final ScanWebBroserActivity scanWebBroserActivity) {
        super();
        binder=butterknifeBinder;
        activity=scanWebBroserActivity;

    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
