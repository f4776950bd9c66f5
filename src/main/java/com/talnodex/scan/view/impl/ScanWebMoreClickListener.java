/*
 * Debounced click listener bound to the web screen's more view. It passes the view to
 * ScanWebBroserActivity.onClick, where the iv_more case calls presenter.hideShareMenu.
 */
package com.talnodex.scan.view.impl;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ScanWebMoreClickListener extends DebouncingOnClickListener {

        final ScanWebBroserActivity_ViewBinding binder;
        final ScanWebBroserActivity activity;

        ScanWebMoreClickListener(final ScanWebBroserActivity_ViewBinding butterknifeBinder, final ScanWebBroserActivity scanWebBroserActivity) {
            super();
            binder=butterknifeBinder;
            activity=scanWebBroserActivity;

        }

        @Override
        public void doClick(View view) {
            activity.onClick(view);
        }
    }
