package com.talnodex.fragment;

import android.content.Context;

import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.util.ShakeDetector;

/**
 * Opens quick operations from the schedule screen on a shake, while its floating button shows.
 */
class VisitShakeDetector extends ShakeDetector {
    final VisitFragment fragment;

    VisitShakeDetector(VisitFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    /**
     * Shakes only count while the floating button is visible.
     */
    @Override
    public boolean isArmed() {
        return fragment.fab != null && fragment.fab.isVisible();
    }

    @Override
    public void onShake() {
        UserTrack.trackClick("yyy");
        fragment.openQuickOperation();
    }
}
