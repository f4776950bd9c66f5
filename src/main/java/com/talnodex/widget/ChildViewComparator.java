/*
 * Sorts VerticalViewPager children so non-decor views come first in ascending page position, with
 * decor views after them. Both views must carry VerticalViewPager.LayoutParams, or the casts fail.
 */
package com.talnodex.widget;

import android.view.View;

import java.util.Comparator;

class ChildViewComparator implements Comparator<View> {
    @Override
    public int compare(View lhs, View rhs) {
        final VerticalViewPager.LayoutParams llp = (VerticalViewPager.LayoutParams) lhs.getLayoutParams();
        final VerticalViewPager.LayoutParams rlp = (VerticalViewPager.LayoutParams) rhs.getLayoutParams();
        if (llp.isDecor != rlp.isDecor) {
            return llp.isDecor ? 1 : -1;
        }

        return llp.position - rlp.position;
    }
}
