package com.talnodex.im.view.impl;

import com.talnodex.im.model.dao.GroupOperationHandler;
import com.talnodex.im.model.message.ContactItem;
import com.talnodex.widget.IndexChangeListener;

/**
 * The long-press menu on a group member: the first entry removes the member from the group (the
 * result arrives as RMGroupMemberMessage), the other cancels.
 */
class ContactDeleteMemberListener implements IndexChangeListener {
    private final ContactFragment fragment;
    private final int position;

    ContactDeleteMemberListener(ContactFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onIndexChanged(int index) {
        if (index != 0 || fragment.group == null) {
            return;
        }
        int itemIndex = position - fragment.listView.getHeaderViewsCount();
        if (itemIndex < 0 || itemIndex >= fragment.adapter.getCount()) {
            return;
        }
        ContactItem item = (ContactItem) fragment.adapter.getItem(itemIndex);
        // false: another member is removed, the current user does not leave.
        GroupOperationHandler.delGroupMembers(fragment.getActivity(), fragment.group.getImGroupId(),
                item.getId() + ",", false);
    }
}
