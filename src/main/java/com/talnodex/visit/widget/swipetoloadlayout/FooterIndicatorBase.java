/*
 * Abstract footer callback holder that keeps the layout for subclasses implementing both footer
 * interfaces.
 */
package com.talnodex.visit.widget.swipetoloadlayout;

abstract class FooterIndicatorBase implements LoadMoreFooter, Indicator {
    final SwipeToLoadLayout swipeLayout;

    FooterIndicatorBase(SwipeToLoadLayout layout) {
        this.swipeLayout = layout;
    }
}
