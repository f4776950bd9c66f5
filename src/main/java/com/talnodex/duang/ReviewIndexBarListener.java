/*
 * Scrolls the receiver list to the section picked on the index side bar.
 */
package com.talnodex.duang;

import com.talnodex.widget.SideBarListener;

/**
 * 点击首字母快速定位
 */
class ReviewIndexBarListener implements SideBarListener {
    final ReviewReceiversActivity activity;

    ReviewIndexBarListener(ReviewReceiversActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextSelected(final String s) {
        // The arrow entry jumps to the top; any other entry uses its first character, and a
        // section with no rows (position -1) leaves the list where it is.
        if (s.equals("↑")) {
            activity.receiverList.setSelection(0);
        } else {
            int position = activity.adapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                // Header views come before the adapter's rows, so their count is added to the
                // adapter position.
                activity.receiverList.setSelection(position + activity.receiverList.getHeaderViewsCount());
            }
        }
    }
}
