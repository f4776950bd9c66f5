/*
 * Forwards a click to the detail activity's onClick once DebouncingOnClickListener lets it
 * through, so quick repeated taps do not run it twice.
 */
package com.talnodex.report.module.location;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RightTextClickListener extends DebouncingOnClickListener {
    final EmpTrajDetailActivity activity;
    final EmpTrajDetailActivity$$ViewBinder binder;

    RightTextClickListener(EmpTrajDetailActivity$$ViewBinder binder, EmpTrajDetailActivity activity) {
        super();
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        this.activity.onClick(v);
    }
}
