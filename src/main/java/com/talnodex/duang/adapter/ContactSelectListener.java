/*
 * Callback through which a contact row tap reports the item, its position and its new checked
 * state.
 */
package com.talnodex.duang.adapter;

import com.talnodex.widget.popMenu.item.PopMenuItem;

public interface ContactSelectListener {
    void onItemSelected(PopMenuItem item, int position, boolean selected);
}
