/*
 * Sorts WorkCount items by count, largest first. The raw compare method casts both arguments, so
 * elements of any other type throw ClassCastException.
 */
package com.talnodex.report;

import com.talnodex.entity.WorkCount;

import java.util.Comparator;

class RankItemCountComparator implements Comparator {
    final WorkExecuteChartActivity activity;

    RankItemCountComparator(WorkExecuteChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByCount((WorkCount) lhs, (WorkCount) rhs);
    }

    //倒序排列
    public int compareByCount(WorkCount lhs, WorkCount rhs) {
        Integer count1 = lhs.getCount();
        Integer count2 = rhs.getCount();
        // The operands are swapped to give descending order: for counts 3 and 7, 7.compareTo(3) is
        // positive, so 7 sorts first.
        return count2.compareTo(count1);
    }
}
