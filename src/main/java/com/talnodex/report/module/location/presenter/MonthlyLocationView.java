/*
 * Screen contract driven by the monthly presenter: loading shown, employee header, the report
 * (possibly null), then loading hidden.
 */
package com.talnodex.report.module.location.presenter;

import com.talnodex.report.entity.trajectory.DailyTrajectoryReport;

/**
 * 监控某人当月轨迹的视图
 */
public interface MonthlyLocationView {

    void showLoading();

    void showEmployee(String name, String department);

    void showReport(DailyTrajectoryReport report);

    void hideLoading();
}
