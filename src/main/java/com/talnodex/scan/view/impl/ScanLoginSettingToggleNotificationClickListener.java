/*
 * Debounced click listener for the settings screen's notification toggle. It passes the clicked
 * view to ScanLoginSettingActivity.onClick, which the close and logout listeners share, so the
 * view id decides what the click does.
 */
package com.talnodex.scan.view.impl;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ScanLoginSettingToggleNotificationClickListener extends DebouncingOnClickListener {

        final ScanLoginSettingActivity$$ViewBinder binder;
        final ScanLoginSettingActivity activity;

        ScanLoginSettingToggleNotificationClickListener(final ScanLoginSettingActivity$$ViewBinder butterknifeBinder, final ScanLoginSettingActivity scanLoginSettingActivity) {
            super();
            binder=butterknifeBinder;
            activity=scanLoginSettingActivity;

        }

        @Override
        public void doClick(View view) {
            activity.onClick(view);
        }
    }
