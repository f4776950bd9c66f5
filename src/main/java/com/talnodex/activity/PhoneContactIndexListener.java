/*
 * Scrolls PhoneContactActivity's list when a side-bar entry is chosen. The arrow entry goes to the
 * top, and any other letter goes to its first row.
 */
package com.talnodex.activity;

import com.talnodex.widget.SideBarListener;

class PhoneContactIndexListener implements SideBarListener {
    final PhoneContactActivity activity;

    PhoneContactIndexListener(PhoneContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextSelected(String text) {
        if (text.equals("↑")) {
            activity.contactList.setSelection(0);
        } else {
            int position = activity.adapter.positionOfId(text.charAt(0));
            // A letter that no contact starts with gives -1, and the scroll position is kept.
            if (position != -1) {
                activity.contactList.setSelection(position);
            }
        }

    }
}
