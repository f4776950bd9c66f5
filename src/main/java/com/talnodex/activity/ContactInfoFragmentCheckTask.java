/*
 * Shows the fragment's phone row when the friend shares the user's group or has a visible
 * organization, by posting a show task to fragment.handler so the view change runs there.
 */
package com.talnodex.activity;

import com.talnodex.util.PopMenuUtils;

class ContactInfoFragmentCheckTask implements Runnable {
    final ContactInfoFragment fragment;

    ContactInfoFragmentCheckTask(ContactInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        boolean show = false;
        if (PopMenuUtils.isSameGroupAsSelf(fragment.friend.getUserCode())) {
            show = true;
        } else if (PopMenuUtils.isOrgVisible(fragment.friend.getUserCode())) {
            show = true;
        }
        if (show) {
            fragment.handler.post(new ContactInfoFragmentShowTask(this));
        }
    }
}
