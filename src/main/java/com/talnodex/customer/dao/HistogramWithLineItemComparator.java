/*
 * Sorts HistogramWithLineItem in descending order of getRealityNum. Equal values compare as 0, so
 * Collections.sort, which is stable, keeps them in their input order.
 */
package com.talnodex.customer.dao;

import java.util.Comparator;

/**
 * 按照HistogramWithLineItem中的RealityNum从大到小排序
 */
public class HistogramWithLineItemComparator implements Comparator<HistogramWithLineItem> {

    @Override
    public int compare(HistogramWithLineItem lhs, HistogramWithLineItem rhs) {
        return lhs.getRealityNum() < rhs.getRealityNum() ? 1 : (lhs.getRealityNum() > rhs.getRealityNum() ? -1 : 0);
    }

}
