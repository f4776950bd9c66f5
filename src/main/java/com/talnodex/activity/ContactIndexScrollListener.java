/*
 * Scrolls the contact list when a side-bar index is picked: the arrow entry goes to the top, any
 * other entry to the adapter's first row for its first character.
 */
package com.talnodex.activity;

import com.talnodex.widget.SideBarListener;

class ContactIndexScrollListener implements SideBarListener {
    final CustomerContactsActivity activity;

    ContactIndexScrollListener(CustomerContactsActivity customerContactsActivity) {
        this.activity = customerContactsActivity;
    }

    @Override
    public void onTextSelected(String indexText) {
        if (indexText.equals("↑")) {
            this.activity.mListView.setSelection(0);
            return;
        }
        int letterPosition = this.activity.adapter.getPositionForSection(indexText.charAt(0));
        // -1 means no contact sits under that letter, so the list stays where it is.
        if (letterPosition != -1) {
            this.activity.mListView.setSelection(letterPosition);
        }
    }
}
