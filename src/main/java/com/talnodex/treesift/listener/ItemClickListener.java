/*
 * Callback for a menu item click, with its view, position and isOnlyExpand flag.
 */
package com.talnodex.treesift.listener;

import android.view.View;

import com.talnodex.widget.popMenu.item.PopMenuItem;

public interface ItemClickListener {

    void onItemClick(View widget, int position, PopMenuItem item,boolean isOnlyExpand);
}
