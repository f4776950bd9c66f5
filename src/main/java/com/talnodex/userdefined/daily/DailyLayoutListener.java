/*
 * On the first global layout, when the filter view's height is known, moves that view up by its
 * own height and clears the first-load flag so later layouts leave it alone.
 */
package com.talnodex.userdefined.daily;

import android.view.ViewTreeObserver;

class DailyLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DailyActivity activity;

    DailyLayoutListener(DailyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if (activity.firstLoad) {
            activity.filterView.setTranslationY(-activity.filterView.getHeight());
            activity.firstLoad = false;
        }
    }
}
