/*
 * Receives a chosen pop-up menu item or a chosen status string.
 */
package com.talnodex.userdefined.daily;

import com.talnodex.widget.popMenu.item.PopMenuItem;

public interface DailyMenuListener {
    void onMenuItemSelected(PopMenuItem item);

    void onStatusSelected(String status);
}
