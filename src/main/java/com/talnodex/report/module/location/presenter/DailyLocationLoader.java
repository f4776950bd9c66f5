/*
 * Background task that fetches one day's trajectory detail from the presenter's data source and
 * hands it to the presenter's view.
 */
package com.talnodex.report.module.location.presenter;

import android.text.TextUtils;

import com.talnodex.report.entity.trajectory.TrajectoryDetail;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class DailyLocationLoader implements Runnable {
    final LocationPresenter presenter;
    final String date, employeeCode;
    DailyLocationLoader(LocationPresenter presenter, String date, String employeeCode) {
        this.presenter = presenter;
        this.date = date;
        this.employeeCode = employeeCode;
    }

    @Override
    public void run() {
        // A null or empty date means today, formatted as yyyy-MM-dd in the device's default time
        // zone.
        String dateOfData = TextUtils.isEmpty(date) ? new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()) : date;
        TrajectoryDetail detail = presenter.dataSource.getDetail(employeeCode, dateOfData);

        // Loading is hidden on every outcome, and on failure nothing else is shown.
        presenter.view.hideLoading();
        if (detail != null) {
            presenter.view.showDetail(detail);
        }
    }
}
