/*
 * Ties shake events to the report fragment: isArmed reports whether the fragment's floating button
 * is visible, and onShake records a tracking click and then opens the fragment's quick-operation
 * view.
 */
package com.talnodex.fragment;

import android.content.Context;

import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.util.ShakeDetector;

class ReportActionHandler extends ShakeDetector {
    final ReportFragment fragment;

    ReportActionHandler(ReportFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public boolean isArmed() {
        return this.fragment.floatingButton.isVisible();
    }

    @Override
    public void onShake() {
        UserTrack.trackClick("yyy");
        this.fragment.openQuickOperation();
    }
}
