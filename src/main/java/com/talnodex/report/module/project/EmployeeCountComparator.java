/*
 * Orders ReportEmployee objects by their getNormal count for untyped sorts. The raw Comparator
 * casts both arguments, so any other element type throws ClassCastException.
 */
package com.talnodex.report.module.project;

import com.talnodex.report.entity.ReportEmployee;

import java.util.Comparator;

public class EmployeeCountComparator implements Comparator {
    boolean ascending;

    public EmployeeCountComparator(boolean ascending) {
        this.ascending = ascending;
    }

    public int compare(Object lhs, Object rhs) {
        return this.compareEmployees(((ReportEmployee)lhs), ((ReportEmployee)rhs));
    }

    public int compareEmployees(ReportEmployee emp1, ReportEmployee emp2) {
        int result;
        if(this.ascending) {
            // With the flag true the result is emp2 minus emp1, so larger counts come first: 5
            // against 3 gives -2, which puts the 5 ahead.
            result = emp2.getNormal() - emp1.getNormal();
        }
        else {
            result = emp1.getNormal() - emp2.getNormal();
        }

        return result;
    }
}
