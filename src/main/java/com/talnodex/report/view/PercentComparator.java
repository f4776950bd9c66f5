/*
 * Orders PieSlice objects by target span (targetEnd minus targetStart), smallest first. For spans
 * 30 and 90 the result is negative, so the slice with span 30 sorts first.
 */
package com.talnodex.report.view;

import java.util.Comparator;

/**
 * 按目标跨度比较切片
 */
public class PercentComparator implements Comparator {

    final PieView view;

    public PercentComparator(PieView view) {
        this.view = view;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByPercent((PieSlice) o1, (PieSlice) o2);
    }

    /**
     * 按目标跨度比较值的大小
     *
     * @param l 左边值
     * @param r 右边值
     * @return 比较结果
     */
    public int compareByPercent(PieSlice l, PieSlice r) {
        Float lv = l.getTargetSpan();
        Float rv = r.getTargetSpan();
        return lv.compareTo(rv);
    }
}
