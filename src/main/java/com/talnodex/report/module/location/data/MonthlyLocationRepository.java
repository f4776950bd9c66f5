/*
 * Loads an employee's monthly trajectory report by turning a timestamp into a year-month string
 * and calling the report API synchronously; any failure yields null.
 */
package com.talnodex.report.module.location.data;

import com.talnodex.base.http.HttpResponse2;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.report.entity.trajectory.DailyTrajectoryReport;
import com.talnodex.report.locationgroup.TrajectoryReportApi;
import com.talnodex.report.module.location.presenter.MonthlyLocationDataSource;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MonthlyLocationRepository implements MonthlyLocationDataSource {
    private TrajectoryReportApi api = new TrajectoryReportApi();

    @Override
    public DailyTrajectoryReport getMonthlyReport(String employeeCode, long month) {
        // Formatting uses the device's default time zone, so a timestamp close to a month boundary
        // can map to the neighbouring month.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        String date = formatter.format(new Date(month));

        HttpResponse2 response = api.getHistoryTrajectory(employeeCode, date);
        // Null is returned both when the HTTP call fails and when the callback is missing or
        // unsuccessful.
        if (response.isSuccess()) {
            ResponseResult result = response.callback;
            if (result != null && result.isSuccess()) {
                return (DailyTrajectoryReport) result.getConvertedData();
            }
        }
        return null;
    }
}
