/*
 * Sorts WorkExecuteEntry items by rate, highest first. The raw compare method casts both
 * arguments, so any other element type throws ClassCastException.
 */
package com.talnodex.report;

import com.talnodex.report.module.work.WorkExecuteEntry;

import java.util.Comparator;

class WorkItemRateComparator implements Comparator {
    final WorkExecuteChartActivity activity;

    WorkItemRateComparator(WorkExecuteChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByRate((WorkExecuteEntry) lhs, (WorkExecuteEntry) rhs);
    }

    public int compareByRate(WorkExecuteEntry lhs, WorkExecuteEntry rhs) {
        Float rate1 = lhs.getRate();
        Float rate2 = rhs.getRate();
        // The operands are swapped to give descending order: rates 0.25 and 0.5 put 0.5 first.
        // Float.compareTo ranks NaN above every value, so NaN rates sort to the front.
        return rate2.compareTo(rate1);
    }
}
