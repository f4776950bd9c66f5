/*
 * Orders ChildInfo entries by ascending position, comparing by subtraction of the two positions.
 */
package com.talnodex.widget;

import java.util.Comparator;

final class ChildInfoComparator implements Comparator<ChildInfo> {
    @Override
    public int compare(ChildInfo lhs, ChildInfo rhs) {
        return lhs.position - rhs.position;
    }
}
