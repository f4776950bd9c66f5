/*
 * Orders PieSlice objects by current sweep angle, largest first. For sweeps 90 and 30 it returns
 * -1, so the slice with sweep 90 sorts ahead; equal sweeps return 0.
 */
package com.talnodex.report.view;

import java.util.Comparator;

class SweepComparator implements Comparator {
    final PieView view;

    SweepComparator(PieView view) {
        this.view = view;
    }

    @Override
    public int compare(Object o1, Object o2) {
        PieSlice l = (PieSlice) o1;
        PieSlice r = (PieSlice) o2;
        return compareBySweep(l, r);
    }

    public int compareBySweep(PieSlice l, PieSlice r) {
        if (l.getSweepAngle() > r.getSweepAngle()) {
            return -1;
        } else if (l.getSweepAngle() < r.getSweepAngle()) {
            return 1;
        } else {
            return 0;
        }
    }

}
