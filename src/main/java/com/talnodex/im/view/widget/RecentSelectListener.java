/*
 * Callback that receives the selected ContactItem through onSelect.
 */
package com.talnodex.im.view.widget;

import com.talnodex.im.model.message.ContactItem;

public interface RecentSelectListener {
    void onSelect(ContactItem item);
}
