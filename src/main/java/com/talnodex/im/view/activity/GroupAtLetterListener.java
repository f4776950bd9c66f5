/*
 * Jumps the @-mention contact list when a letter on the side bar is chosen; the arrow entry
 * scrolls to the top.
 */
package com.talnodex.im.view.activity;

import android.util.Log;

import com.talnodex.widget.SideBarListener;

class GroupAtLetterListener implements SideBarListener {
    final GroupAtSelectActivity activity;

    GroupAtLetterListener(GroupAtSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextSelected(String s) {
        // The arrow entry is handled before any letter lookup and returns at once.
        if (s.equals("↑")) {
            Log.i("IM", "scroll to top");
            this.activity.listView.setSelection(0);
            return;
        }
        // The letter's char code is used as the section, e.g. "C" gives 67, matching how the
        // adapter finds the first row of a section.
        int positionForSection = this.activity.adapter.getPositionForSection(s.charAt(0));
        // A letter with no matching contacts returns -1 and leaves the list where it is.
        if (positionForSection != -1) {
            this.activity.listView.setSelection(positionForSection);
        }
    }
}
