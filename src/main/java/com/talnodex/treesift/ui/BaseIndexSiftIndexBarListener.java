/*
 * Moves the vertical list to the section for a tapped side-bar letter; the arrow entry returns to
 * the top.
 */
package com.talnodex.treesift.ui;

import com.talnodex.widget.SideBarListener;

class BaseIndexSiftIndexBarListener implements SideBarListener {
    final BaseIndexSiftActivity activity;

    BaseIndexSiftIndexBarListener(BaseIndexSiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextSelected(String letter) {
        // The arrow entry jumps back to the top of the list
        if (letter.equals("↑")) {
            this.activity.lvVertical.setSelection(0);
            return;
        }
        int selection = this.activity.adapter.getPositionForSection(letter.charAt(0));
        // -1 means no section, so nothing moves; header views come first in ListView positions, so
        // their count is added.
        if (selection != -1) {
            this.activity.lvVertical.setSelection(this.activity.lvVertical.getHeaderViewsCount() + selection);
        }
    }
}
