/*
 * Sorts TrendsItem in descending order of getArea; for example, areas 2, 9, 5 sort to 9, 5, 2.
 */
package com.talnodex.customer.dao;

import java.util.Comparator;

/**
 * 按照TrendsItem中的Area从大到小排序
 *
 */
public class TrendsItemComparator implements Comparator<TrendsItem> {

    @Override
    public int compare(TrendsItem o1, TrendsItem o2) {
        return o1.getArea() < o2.getArea() ? 1 : (o1.getArea() > o2.getArea() ? -1 : 0);
    }

}
