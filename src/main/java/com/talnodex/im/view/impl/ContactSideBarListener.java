package com.talnodex.im.view.impl;

import android.text.TextUtils;

import com.talnodex.widget.SideBarListener;

/**
 * Jumps the contact list to the first contact under the letter picked on the side bar.
 */
class ContactSideBarListener implements SideBarListener {
    private final ContactFragment fragment;

    ContactSideBarListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextSelected(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        int position = fragment.getPositionForSection(keyword.charAt(0));
        if (position != -1) {
            // Header rows (the department menu in mode 0) come before the contacts.
            fragment.listView.setSelection(position + fragment.listView.getHeaderViewsCount());
        }
    }
}
