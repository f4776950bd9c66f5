/*
 * Orders ReportEmployee objects so that those with attend status 1 always sort last, and orders
 * the rest by schedule count in the direction the flag picks.
 */
package com.talnodex.report.module.project;

import com.talnodex.report.entity.ReportEmployee;

import java.util.Comparator;

public class EmployeeStatusComparator implements Comparator {
    private boolean ascending = false;

    public EmployeeStatusComparator(boolean ascending) {
        this.ascending = ascending;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareEmployees((ReportEmployee) lhs, (ReportEmployee) rhs);
    }

    public int compareEmployees(ReportEmployee emp1, ReportEmployee emp2) {
        // When both employees have status 1 the result stays 0, and Collections.sort, being
        // stable, keeps their input order.
        int result = 0;
        // 处理升序和降序
        if (ascending) {
            // 请假(状态 1)的员工排在后面
            if (emp2.getAttendStatus() != 1 || emp1.getAttendStatus() != 1) {
                if (emp2.getAttendStatus() == 1) {
                    result = -1;
                } else if (emp1.getAttendStatus() == 1) {
                    result = 1;
                } else {
                    // With the flag true, larger schedule counts come first: counts 4 and 7 give 7
                    // - 4 = 3, so the 7 sorts ahead.
                    result = emp2.getScheduleCount() - emp1.getScheduleCount();
                }
            }
        } else {
            // 请假(状态 1)的员工排在后面
            if (emp2.getAttendStatus() != 1 || emp1.getAttendStatus() != 1) {
                if (emp2.getAttendStatus() == 1) {
                    result = -1;
                } else if (emp1.getAttendStatus() == 1) {
                    result = 1;
                } else {
                    // With the flag false, smaller counts come first.
                    result = emp1.getScheduleCount() - emp2.getScheduleCount();
                }
            }
        }
        return result;
    }
}
