package com.talnodex.visit.widget.swipelistview;

/**
 * Fills the swipe menu of each row of a {@link SwipeMenuListView}.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenuItem menu);
}
