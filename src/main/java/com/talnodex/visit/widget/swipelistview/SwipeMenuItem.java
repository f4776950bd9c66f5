package com.talnodex.visit.widget.swipelistview;

import java.util.ArrayList;
import java.util.List;

/**
 * The swipe menu of one row: its buttons in order, from left to right.
 */
public class SwipeMenuItem {
    private final List<SwipeMenuItemImpl> menuItems = new ArrayList<SwipeMenuItemImpl>();

    public void addMenuItem(SwipeMenuItemImpl item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItemImpl> getMenuItems() {
        return menuItems;
    }

    /**
     * Sum of the button widths in pixels.
     */
    public int getWidth() {
        int width = 0;
        for (SwipeMenuItemImpl item : menuItems) {
            width += item.getWidth();
        }
        return width;
    }
}
