/*
 * Supplies an employee's trajectory report for the month that contains the given timestamp.
 */
package com.talnodex.report.module.location.presenter;

import com.talnodex.report.entity.trajectory.DailyTrajectoryReport;

public interface MonthlyLocationDataSource {

    DailyTrajectoryReport getMonthlyReport(String employeeCode, long month);
}
