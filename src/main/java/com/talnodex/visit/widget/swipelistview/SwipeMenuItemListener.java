package com.talnodex.visit.widget.swipelistview;

/**
 * Told when a button of a row's swipe menu is tapped: the row position, the row's menu and the
 * button's index in it. Returning false closes the menu.
 */
public interface SwipeMenuItemListener {
    boolean onMenuItemClick(int position, SwipeMenuItem menu, int index);
}
