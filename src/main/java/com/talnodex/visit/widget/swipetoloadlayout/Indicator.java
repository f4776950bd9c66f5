/*
 * Callbacks a header or footer view receives as the swipe layout moves between its states.
 */
package com.talnodex.visit.widget.swipetoloadlayout;

public interface Indicator {
    void onShow();

    void onScroll(int offset, boolean released, boolean automatic);

    void onTrigger();

    void onReset();

    void onHide();
}
