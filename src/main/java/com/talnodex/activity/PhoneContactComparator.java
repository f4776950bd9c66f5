/*
 * Sorts InviteContact items ascending by first character, so that contacts sharing a letter end up
 * next to each other for the adapter's group headers.
 */
package com.talnodex.activity;

import com.talnodex.db.entity.InviteContact;

import java.util.Comparator;

class PhoneContactComparator implements Comparator<Object> {

    final PhoneContactActivity activity;

    PhoneContactComparator(PhoneContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object first, Object second) {
        return compareSortIndex((InviteContact) first, (InviteContact) second);
    }

    public int compareSortIndex(InviteContact o1, InviteContact o2) {
        // Subtracting two chars cannot overflow an int: 'A' - 'C' gives -2.
        return o1.getFirstChar() - o2.getFirstChar();
    }

}
