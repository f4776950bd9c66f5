/*
 * Orders employee locations by offline time, longest first, for the chart pager's merged offline
 * list.
 */
package com.talnodex.report.module.location;

import com.talnodex.report.entity.EmployeeLocation;

import java.util.Comparator;

class OfflineTimeComparator implements Comparator {
    final LocationFenceChartPagerAdapter owner;

    OfflineTimeComparator(LocationFenceChartPagerAdapter pager) {
        owner = pager;
    }

    @Override
    public int compare(Object first, Object second) {
        return this.compareOfflineTime((EmployeeLocation)first, (EmployeeLocation)second);
    }

    public int compareOfflineTime(EmployeeLocation first, EmployeeLocation second) {
        int firstOffline = first.getOfflineTimeValue();
        int secondOffline = second.getOfflineTimeValue();
        // Returns -1 when the first time is larger, so for example 900 sorts before 300. Equal
        // times give 0 and keep their order, because Collections.sort is stable.
        return firstOffline == secondOffline ? 0 : (firstOffline < secondOffline ? 1 : -1);
    }
}
