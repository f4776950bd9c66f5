package com.talnodex.report;

import com.talnodex.exreport.dao.ExReportRow;
import com.talnodex.util.StatsFormatter;

import java.util.Comparator;

/**
 * Orders rows by average text, highest first. Rows showing "---" go last and count as equal to
 * each other.
 */
class VisitRowAverageComparator implements Comparator {

    final VisitCollectChartActivity activity;

    VisitRowAverageComparator(VisitCollectChartActivity visitCollectChartActivity) {
        this.activity = visitCollectChartActivity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int compare(Object obj1, Object obj2) {
        int result;
        ExReportRow e1 = (ExReportRow) obj1;
        ExReportRow e2 = (ExReportRow) obj2;

        if (e1.getAverageText().equals("---") && e2.getAverageText().equals("---")) {
            result = 0;
        } else if (e1.getAverageText().equals("---")
                && !e2.getAverageText().equals("---")) {
            result = 1;
        } else if (e2.getAverageText().equals("---")
                && !e1.getAverageText().equals("---")) {
            result = -1;
        } else {
            Float eNum1 = StatsFormatter.toFloat(e1
                    .getAverageText());

            Float eNum2 = StatsFormatter.toFloat(e2
                    .getAverageText());
            // Arguments are swapped for descending order.
            result = eNum2.compareTo(eNum1);
        }
        return result;
    }

}
