/*
 * Callback that receives the group list after loading and again after filtering.
 */
package com.talnodex.im.view;

import com.talnodex.im.model.message.ContactItem;

import java.util.List;

public interface GroupListCallback {
    void onGroupsLoaded(List<ContactItem> groups);

    void onGroupsFiltered(List<ContactItem> groups);
}
