/*
 * Orders report rows by their getAreaCode string, highest number first, with rows holding "---"
 * placed after every numeric row. Two "---" rows compare equal. Otherwise both strings are parsed
 * with StatsFormatter.toFloat and compared.
 */
package com.talnodex.report;

import com.talnodex.exreport.dao.ReportFilter;
import com.talnodex.util.StatsFormatter;

import java.util.Comparator;

class VisitRowRateComparator implements Comparator {

    final VisitCollectChartActivity activity;

    VisitRowRateComparator(VisitCollectChartActivity visitCollectChartActivity) {
        this.activity = visitCollectChartActivity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int compare(Object obj1, Object obj2) {
        int result;
        ReportFilter item1 = (ReportFilter) obj1;
        ReportFilter item2 = (ReportFilter) obj2;

        if (item1.getAreaCode().equals("---") && item2.getAreaCode().equals("---")) {
            result = 0;
        } else if (item1.getAreaCode().equals("---")
                && !item2.getAreaCode().equals("---")) {
            result = 1;
        } else if (item2.getAreaCode().equals("---")
                && !item1.getAreaCode().equals("---")) {
            result = -1;
        }
        else {
            Float jNum1 = StatsFormatter.toFloat(item1
                    .getAreaCode());

            Float jNum2 = StatsFormatter.toFloat(item2
                    .getAreaCode());
            // Comparing the second value to the first reverses natural order, so "80" sorts ahead
            // of "12.5".
            result = jNum2.compareTo(jNum1);
        }
        return result;
    }

}
