/*
 * Turns a filter menu choice on the work message screen into a set of message type codes and
 * reloads IMWorkMessageActivity from its first page.
 */
package com.talnodex.activity;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.MenuItemSelectListener;

class IMWorkFilterMenuListener implements MenuItemSelectListener {

    final IMWorkMessageActivity activity;

    IMWorkFilterMenuListener(IMWorkMessageActivity context) {
        activity = context;
    }

    @Override
    public void onSelect(String item) {
        activity.page = 0;
        if (StringResources.getString(R.string.quanbuxiaoxi).equals(item)) {
            // null loads with no type filter. A label matching none of the four choices resets
            // page but starts no load.
            activity.loadMessages(null);
        } else if (StringResources.getString(R.string.richeng).equals(item)) {
            activity.loadMessages(new int[]{14, 15, 16, 17, 18, 23, 20});
        } else if (StringResources.getString(R.string.gonggao).equals(item)) {
            activity.loadMessages(new int[]{5});
        } else if (StringResources.getString(R.string.rizhi).equals(item)) {
            activity.loadMessages(new int[]{6});
        }
    }

}
