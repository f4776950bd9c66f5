package com.talnodex.im.view.impl;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

/**
 * The contact tab's own handler: MSG_FILTER (debounced typing) filters the loaded contacts by the
 * text, or shows them all again when it is empty. Other messages (the refresh throttle marker)
 * carry no work.
 */
class ContactFragmentHandler extends Handler {
    private final ContactFragment fragment;

    ContactFragmentHandler(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == ContactFragment.MSG_FILTER) {
            String text = (String) msg.obj;
            if (TextUtils.isEmpty(text)) {
                fragment.onGroupsFiltered(fragment.allContacts);
            } else {
                fragment.presenter.filterMembers(text, fragment.allContacts);
            }
        }
    }
}
