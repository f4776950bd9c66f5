/*
 * Background task that fetches the monthly report and passes it to the presenter's view.
 */
package com.talnodex.report.module.location.presenter;

import com.talnodex.report.entity.trajectory.DailyTrajectoryReport;

class MonthlyLocationLoader implements Runnable {
    final EmployeeLocationPresenter presenter;
    final String employeeCode;
    final long month;

    MonthlyLocationLoader(EmployeeLocationPresenter presenter, String employeeCode, long month) {
        this.presenter = presenter;
        this.employeeCode = employeeCode;
        this.month = month;
    }

    @Override
    public void run() {
        DailyTrajectoryReport report = presenter.dataSource.getMonthlyReport(employeeCode, month);
        // The report goes to the view even when it is null, and loading is hidden only after it
        // has been handed over.
        presenter.view.showReport(report);
        presenter.view.hideLoading();
    }
}
