package com.talnodex.im.view.impl;

import android.view.View;

import com.talnodex.im.model.message.ContactItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a fresh load of all contacts and keeps them as the base for filtering.
 */
class ContactListUpdateRunnable implements Runnable {
    private final ContactFragment fragment;
    private final List<ContactItem> members;

    ContactListUpdateRunnable(ContactFragment fragment, List<ContactItem> members) {
        this.fragment = fragment;
        this.members = members;
    }

    @Override
    public void run() {
        List<ContactItem> loaded = members == null ? new ArrayList<ContactItem>() : new ArrayList<ContactItem>(members);
        fragment.allContacts.clear();
        fragment.allContacts.addAll(loaded);
        fragment.updateContacts(loaded);
        fragment.noResultText.setVisibility(View.GONE);
    }
}
