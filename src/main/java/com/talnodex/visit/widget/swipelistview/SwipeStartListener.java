package com.talnodex.visit.widget.swipelistview;

/**
 * Told when a row of a {@link SwipeMenuListView} has been swiped open or closed.
 */
public interface SwipeStartListener {
    void onMenuOpen(int position);

    void onMenuClose(int position);
}
