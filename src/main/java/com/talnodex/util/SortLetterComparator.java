/*
 * Orders SortableItem objects by their sort letter, casting both arguments because it implements
 * the raw Comparator interface.
 */
package com.talnodex.util;

import android.text.TextUtils;

import com.talnodex.base.SortableItem;

import java.util.Comparator;

public class SortLetterComparator implements Comparator {

    public SortLetterComparator() {
        super();
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareSortLetter((SortableItem) o1, (SortableItem) o2);
    }

    /**
     * 排序规则：null与空排在最前，@ < 其余按字符串排序 < #
     */
    public int compareSortLetter(SortableItem item1, SortableItem item2) {

        // Null items, then empty letters, sort before everything else; two nulls or two empty
        // letters count as equal.
        if (item1 == null && item2 == null) {
            return 0;
        } else if (item1 == null) {
            return -1;
        } else if (item2 == null) {
            return 1;
        }

        if (item1 == item2) {
            return 0;
        }
        String sort1 = item1.getSortLetter();
        String sort2 = item2.getSortLetter();
        if(TextUtils.isEmpty(sort1) && TextUtils.isEmpty(sort2)){
            return 0;
        }
        if (TextUtils.isEmpty(sort1)) {
            return  -1;
        } else if (TextUtils.isEmpty(sort2)) {
            return 1;
        }
        if (!sort1.equals(sort2)) {
            // Among non-empty letters "@" goes first and "#" last: if sort1 is "@" or sort2 is "#"
            // the result is -1, e.g. ("B","#"); else if sort1 is "#" or sort2 is "@" it is 1;
            // other pairs use String order, so ("B","A") is positive.
            if (!sort1.equals("@") && !sort2.equals("#")) {
                if(!sort1.equals("#") && !sort2.equals("@")){
                    return sort1.compareTo(sort2);
                } else {
                    return 1;
                }
            } else {
                return -1;
            }
        }
        return 0;
    }
}
