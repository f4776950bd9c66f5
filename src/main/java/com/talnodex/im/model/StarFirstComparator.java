/*
 * Second-pass comparator for ContactListModel.sortList: items whose first char is 9734, the value
 * assignSortLetters gives concerned contacts, come before everything else, equal first chars tie,
 * and all other pairs fall back to SortLetterComparator.compareSortLetter.
 */
package com.talnodex.im.model;

import com.talnodex.base.SortableItem;
import com.talnodex.util.SortLetterComparator;

class StarFirstComparator extends SortLetterComparator {

    final ContactListModel model;

    StarFirstComparator(ContactListModel model) {
        super();
        this.model = model;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compareSortLetter((SortableItem) o1, (SortableItem) o2);
    }

    @Override
    public int compareSortLetter(SortableItem o1, SortableItem o2) {
        if (o1.getFirstChar() == o2.getFirstChar())
            return 0;
        if (o1.getFirstChar() == (char) 9734) {
            return -1;
        } else if (o2.getFirstChar() == (char) 9734) {
            return 1;
        }
        return super.compareSortLetter(o1, o2);
    }
}
