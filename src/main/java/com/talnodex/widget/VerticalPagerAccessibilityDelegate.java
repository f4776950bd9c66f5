/*
 * Accessibility delegate that presents VerticalViewPager to accessibility services as a ViewPager.
 * It marks the pager scrollable only when there is more than one page, and fills scroll events
 * with the item count and current index. It also offers and performs forward and backward scroll
 * actions, each moving currentItem one page after a canScrollInDirection check.
 */
package com.talnodex.widget;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

class VerticalPagerAccessibilityDelegate extends android.support.v4.view.AccessibilityDelegateCompat {

    final VerticalViewPager pager;

    VerticalPagerAccessibilityDelegate(VerticalViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);

        // Reporting ViewPager's class name lets accessibility services treat this view like a
        // standard pager.
        event.setClassName(ViewPager.class.getName());

        android.support.v4.view.accessibility.AccessibilityRecordCompat record = android.support.v4.view.accessibility.AccessibilityEventCompat.asRecord(event);
        record.setScrollable(hasMultiplePages());
        // Item count and indices are filled only for scroll events with an adapter set, and from
        // and to index are both the current item.
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED &&
                pager.adapter != null) {
            record.setItemCount(pager.adapter.getCount());
            record.setFromIndex(pager.currentItem);
            record.setToIndex(pager.currentItem);
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, android.support.v4.view.accessibility.AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);

        info.setClassName(ViewPager.class.getName());
        info.setScrollable(hasMultiplePages());

        // Direction 1 goes with the forward action and -1 with backward, matching the +1 and -1
        // page moves in performAccessibilityAction.
        if (pager.canScrollInDirection(1)) {
            info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
        }
        if (pager.canScrollInDirection(-1)) {
            info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
        }
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        // The base delegate gets the first chance, so only actions it leaves unhandled reach the
        // scroll cases below.
        if (super.performAccessibilityAction(host, action, args)) {
            return true;
        }

        switch (action) {
            case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD: {
                // Example: on page 2 of 5, a forward action moves to page 3 and returns true. When
                // the pager cannot scroll that way, the action returns false without moving.
                if (pager.canScrollInDirection(1)) {
                    pager.setCurrentItem(pager.currentItem + 1);
                    return true;
                }
            } return false;
            case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD: {
                if (pager.canScrollInDirection(-1)) {
                    pager.setCurrentItem(pager.currentItem - 1);
                    return true;
                }
            } return false;
        }

        return false;
    }

    /**
     * True only when an adapter is set and reports at least two pages.
     */
    private boolean hasMultiplePages() {
        return pager.adapter != null && pager.adapter.getCount() > 1;
    }
}
