/*
 * On each global layout of the host scroll view, either stores the view's measured height or, when
 * a scroll target is pending, scrolls by the amount computeScrollDelta gives and then clears the
 * target.
 */
package com.talnodex.comment.fragment;

import android.view.ViewTreeObserver;
import android.widget.ScrollView;

class ScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final CommentFragment fragment;
    final ScrollView scrollView;

    ScrollLayoutListener(CommentFragment fragment, ScrollView scrollView) {
        this.fragment = fragment;
        this.scrollView = scrollView;
    }

    @Override
    public void onGlobalLayout() {
        int currentHeight = scrollView.getMeasuredHeight();
        if (fragment.hasScrollTarget()) {
            // This is the height lost since the last stored layout: 1600 stored and 1000 now gives
            // 600. scrollOffset is not updated while a target is pending.
            int previousOffset = fragment.scrollOffset - currentHeight;

            int scrollY = fragment.computeScrollDelta(fragment.scrollTarget,
                    previousOffset);
            scrollView.smoothScrollBy(0, scrollY);

            fragment.setScrollTarget(null);
        } else {
            fragment.scrollOffset = currentHeight;
        }
    }
}
