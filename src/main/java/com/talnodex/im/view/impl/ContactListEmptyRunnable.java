package com.talnodex.im.view.impl;

import android.view.View;

import com.talnodex.im.model.message.ContactItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the contacts left by a filter, or the "no result" text when none is left.
 */
class ContactListEmptyRunnable implements Runnable {
    private final ContactFragment fragment;
    private final List<ContactItem> members;

    ContactListEmptyRunnable(ContactFragment fragment, List<ContactItem> members) {
        this.fragment = fragment;
        this.members = members == null ? null : new ArrayList<ContactItem>(members);
    }

    @Override
    public void run() {
        fragment.updateContacts(members);
        boolean empty = members == null || members.isEmpty();
        fragment.noResultText.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
