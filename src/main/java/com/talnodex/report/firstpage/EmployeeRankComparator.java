/*
 * Orders ReportEmployee objects by count, highest first, and is used to sort ranking lists; the
 * constructor ignores its argument.
 */
package com.talnodex.report.firstpage;

import com.talnodex.report.entity.ReportEmployee;

import java.util.Comparator;

class EmployeeRankComparator implements Comparator
{
    /*package*/ EmployeeRankComparator(ProjectReportItem projectReportItem)
    {
    }

    // 递减排序(大 -> 小)
    @Override
    public int compare(Object o1, Object o2)
    {
        ReportEmployee e1 = (ReportEmployee) o1;
        ReportEmployee e2 = (ReportEmployee) o2;
        // Both arguments are cast, so any element that is not a ReportEmployee throws
        // ClassCastException.
        return compareByCount(e1, e2);
    }

    public int compareByCount(ReportEmployee e1, ReportEmployee e2)
    {
        // The subtraction runs in reverse to sort in descending order: counts 3 and 7 give 4,
        // which places the 7 first.
        return e2.getCount() - e1.getCount();
    }
}
