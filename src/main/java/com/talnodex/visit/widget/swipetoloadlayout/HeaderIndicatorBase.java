/*
 * Abstract header callback holder that keeps the layout for subclasses implementing both header
 * interfaces.
 */
package com.talnodex.visit.widget.swipetoloadlayout;

abstract class HeaderIndicatorBase implements RefreshHeader, Indicator {
    final SwipeToLoadLayout swipeLayout;

    HeaderIndicatorBase(SwipeToLoadLayout layout) {
        this.swipeLayout = layout;
    }
}
