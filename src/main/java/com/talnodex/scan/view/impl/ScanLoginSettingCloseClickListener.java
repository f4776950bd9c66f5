/*
 * Debounced click listener for the settings screen's close control. It passes the clicked view to
 * ScanLoginSettingActivity.onClick, the same method the logout and notification-toggle listeners
 * call, so the view id decides the action.
 */
package com.talnodex.scan.view.impl;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ScanLoginSettingCloseClickListener extends DebouncingOnClickListener {

        final ScanLoginSettingActivity$$ViewBinder binder;
        final ScanLoginSettingActivity activity;

        ScanLoginSettingCloseClickListener(final ScanLoginSettingActivity$$ViewBinder butterknifeBinder, final ScanLoginSettingActivity scanLoginSettingActivity) {
            super();
            binder=butterknifeBinder;
            activity=scanLoginSettingActivity;

        }

        @Override
        public void doClick(View view) {
            activity.onClick(view);
        }
    }
