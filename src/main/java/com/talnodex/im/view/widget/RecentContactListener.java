package com.talnodex.im.view.widget;

import com.talnodex.im.model.message.ContactItem;

/**
 * Told which contact was tapped in the recent contacts section of the contacts tab.
 */
public interface RecentContactListener {

    void onSelect(ContactItem item);
}
