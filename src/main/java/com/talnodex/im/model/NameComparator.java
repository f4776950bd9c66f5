/*
 * Orders contacts by name for the first pass of ContactListModel.sortList: empty or null names go
 * after all others and tie with each other, while non-empty names use String.compareTo, which
 * compares UTF-16 code units, so "Z" sorts before "a".
 */
package com.talnodex.im.model;

import android.text.TextUtils;

import com.talnodex.im.model.message.ContactItem;

import java.util.Comparator;

class NameComparator implements Comparator {

    final ContactListModel model;

    NameComparator(ContactListModel model) {
        this.model = model;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compareByName((ContactItem) o1, (ContactItem) o2);
    }

    public int compareByName(ContactItem contact1, ContactItem contact2)
    {
        String name1 = contact1.getName();
        String name2 = contact2.getName();
        if (TextUtils.isEmpty(name1) && TextUtils.isEmpty(name2)) {
            return 0;
        } else if (TextUtils.isEmpty(name1)) {
            return 1;
        } else if (TextUtils.isEmpty(name2)) {
            return -1;
        }
        return name1.compareTo(name2);
    }
}
