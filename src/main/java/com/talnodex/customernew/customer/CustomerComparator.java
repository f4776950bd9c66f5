/*
 * Orders customers for a list. Pinned customers come before unpinned ones, pinned customers sort
 * among themselves by ascending pin time parsed as a long, and unpinned customers sort by
 * ascending distance parsed as an int.
 */
package com.talnodex.customernew.customer;

import com.talnodex.customernew.entity.CustomerModle;

import java.util.Comparator;

class CustomerComparator implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        // The raw Comparator casts both arguments, so any element that is not a CustomerModle
        // throws ClassCastException.
        return compareCustomers((CustomerModle) first, (CustomerModle) second);
    }


    /**
     * 置顶客户在前（按置顶时间），其余按距离升序
     */
    public int compareCustomers(CustomerModle first, CustomerModle second) {
        int result;
        if (first.isTop() && !second.isTop()) {
            result = -1;
        } else if (first.isTop()) {

            // The pin timestamps are compared as longs, earlier pins first.
            result = Long.compare(Long.parseLong(first.getTopCreateon()),
                    Long.parseLong(second.getTopCreateon()));

        } else if (second.isTop()) {
            result = 1;
        } else {
            // Distances must be integer strings. For example, "120" against "80" gives 40, placing
            // the 80 customer first; a non-numeric or null distance throws NumberFormatException.
            int firstDistance = Integer.parseInt(first.getDistance());
            int secondDistance = Integer.parseInt(second.getDistance());
            result = firstDistance - secondDistance;
        }

        return result;
    }

    private final CustomerListLoader owner;

    CustomerComparator(CustomerListLoader owner) {
        this.owner = owner;
    }
}
