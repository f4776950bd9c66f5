/*
 * Orders ScheduleTemplate objects by ascending start time through the raw Comparator interface, so
 * compare casts both arguments to ScheduleTemplate.
 */
package com.talnodex.visit.schedule2;

import com.talnodex.db.entity.ScheduleTemplate;

import java.util.Comparator;

class ScheduleComparator implements Comparator {
    final VisitScheduleManager presenter;

    ScheduleComparator(final VisitScheduleManager presenter) {
        this.presenter = presenter;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByTime((ScheduleTemplate) lhs, (ScheduleTemplate) rhs);
    }

    public int compareByTime(ScheduleTemplate entity1, ScheduleTemplate entity2) {
        // 根据各自的startTime进行比较
        return entity1.getStartTime().compareTo(entity2.getStartTime());
    }
}
