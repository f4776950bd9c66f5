/*
 * After each global layout pass, when view sizes are known, re-runs positionBubble with the
 * popup's stored location.
 */
package com.talnodex.widget;

import android.view.ViewTreeObserver;

class BubbleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final GuideDialog popup;

    BubbleLayoutListener(GuideDialog popup) {
        this.popup = popup;
    }

    @Override
    public void onGlobalLayout() {
        popup.positionBubble(popup.location);
    }
}
