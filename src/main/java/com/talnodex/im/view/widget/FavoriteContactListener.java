package com.talnodex.im.view.widget;

import com.talnodex.im.model.message.ContactItem;

/**
 * Told which contact was tapped in the favourite contacts section of the contacts tab.
 */
public interface FavoriteContactListener {

    void onSelect(ContactItem item);
}
