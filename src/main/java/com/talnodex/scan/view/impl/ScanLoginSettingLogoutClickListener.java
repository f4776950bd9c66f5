/*
 * Debounced click listener for the settings screen's logout control. It passes the clicked view to
 * ScanLoginSettingActivity.onClick, which the close and notification-toggle listeners share, so
 * the view id decides the action taken.
 */
package com.talnodex.scan.view.impl;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ScanLoginSettingLogoutClickListener extends DebouncingOnClickListener {

        final ScanLoginSettingActivity$$ViewBinder binder;
        final ScanLoginSettingActivity activity;

        ScanLoginSettingLogoutClickListener(final ScanLoginSettingActivity$$ViewBinder butterknifeBinder, final ScanLoginSettingActivity scanLoginSettingActivity) {
            super();
            binder=butterknifeBinder;
            activity=scanLoginSettingActivity;

        }

        @Override
        public void doClick(View view) {
            activity.onClick(view);
        }
    }
