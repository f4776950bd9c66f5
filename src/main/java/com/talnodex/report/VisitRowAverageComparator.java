/*
 * Orders report rows by their getSortOrder string, highest number first, with rows holding "---"
 * placed after every numeric row. Two "---" rows compare equal. Otherwise both strings are parsed
 * with StatsFormatter.toFloat and compared.
 */
package com.talnodex.report;

import com.talnodex.exreport.dao.ReportFilter;
import com.talnodex.util.StatsFormatter;

import java.util.Comparator;

class VisitRowAverageComparator implements Comparator {

    final VisitCollectChartActivity activity;

    VisitRowAverageComparator(VisitCollectChartActivity visitCollectChartActivity) {
        this.activity = visitCollectChartActivity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int compare(Object obj1, Object obj2) {
        int result;
        ReportFilter e1 = (ReportFilter) obj1;
        ReportFilter e2 = (ReportFilter) obj2;

        if (e1.getSortOrder().equals("---") && e2.getSortOrder().equals("---")) {
            result = 0;
        } else if (e1.getSortOrder().equals("---")
                && !e2.getSortOrder().equals("---")) {
            result = 1;
        } else if (e2.getSortOrder().equals("---")
                && !e1.getSortOrder().equals("---")) {
            result = -1;
        } else {
            Float eNum1 = StatsFormatter.toFloat(e1
                    .getSortOrder());

            Float eNum2 = StatsFormatter.toFloat(e2
                    .getSortOrder());
            // Comparing the second value to the first reverses natural order, so "5.2" sorts ahead
            // of "3".
            result = eNum2.compareTo(eNum1);
        }
        return result;
    }

}
