/*
 * Callback for a change to a menu item's checked state at a position.
 */
package com.talnodex.treesift.listener;

import com.talnodex.widget.popMenu.item.PopMenuItem;

public interface ItemCheckListener {

    void onItemChecked(PopMenuItem item, int position, boolean isChecked);
}
