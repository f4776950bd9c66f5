/*
 * Maps a filter menu choice, compared against string resources, to the message type codes
 * IMSecActivity should load, and resets paging first.
 */
package com.talnodex.activity;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.MenuItemSelectListener;

class IMSecFilterMenuListener implements MenuItemSelectListener {

    final IMSecActivity activity;

    IMSecFilterMenuListener(IMSecActivity context) {
        activity = context;
    }

    @Override
    public void onSelect(String item) {
        // The page index is reset before reloading so that a new filter starts from the first
        // page.
        activity.pageIndex = 0;
        if (StringResources.getString(R.string.quanbuxiaoxi).equals(item)) {
            // null means no type filter. Every choice passes true except OTHER_TYPES, which passes
            // false. A label matching none of the five choices still resets pageIndex but loads
            // nothing.
            activity.loadMessages(null, true);
        } else if (StringResources.getString(R.string.richeng).equals(item)) {
            activity.loadMessages(new int[]{1, 2, 3, 4}, true);
        } else if (StringResources.getString(R.string.kaoqin).equals(item)) {
            activity.loadMessages(new int[]{10001}, true);
        } else if (StringResources.getString(R.string.shenpi).equals(item)) {
            activity.loadMessages(new int[]{13, 21, 25, 26}, true);
        } else if (StringResources.getString(R.string.qita).equals(item)) {
            activity.loadMessages(IMSecActivity.OTHER_TYPES, false);
        }
    }

}
