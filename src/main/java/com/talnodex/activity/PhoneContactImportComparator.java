/*
 * Sorts import contacts ascending by first character so that each letter's contacts sit next to
 * each other. The import adapter's group headers and positionOfId lookup depend on that order.
 */
package com.talnodex.activity;

import com.talnodex.db.entity.InviteContact;

import java.util.Comparator;

class PhoneContactImportComparator implements Comparator {
    final PhoneContactImportActivity activity;

    PhoneContactImportComparator(PhoneContactImportActivity activity){
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByGroupId((InviteContact) lhs, (InviteContact) rhs);
    }




    public int compareByGroupId(InviteContact lhs, InviteContact rhs) {
        // 按照groupid的大小排序
        return (lhs.getFirstChar() - rhs.getFirstChar());
    }


}
