/*
 * Starts the load of one employee's attendance detail for a month and keeps the latest result in
 * chart. loadMonthDetail sends handler message 2, formats the target time as yyyy-MM and runs an
 * AttendDetailLoader through executeWithCallback. SignDetailCallback then stores the report,
 * possibly null, and sends message 1.
 */
package com.talnodex.report.module.sign;

import android.text.TextUtils;

import com.talnodex.base.handler.SafeHandler;
import com.talnodex.base.task.AsyncTaskRunner;
import com.talnodex.base.task.ResultCallback;
import com.talnodex.report.entity.AttendanceDetailReport;
import com.talnodex.report.entity.ReportEmployee;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SignDetailPresenter extends AsyncTaskRunner {

    public AttendanceDetailReport chart;

    public SignDetailPresenter(SafeHandler mHandler) {
        super(mHandler);
    }

    public AttendanceDetailReport getChart() {
        return chart;
    }

    public void loadMonthDetail(ReportEmployee employee, long targetTime) {
        // Without an employee or employee code, the call returns before any handler message is
        // sent.
        if (employee == null || TextUtils.isEmpty(employee.getEmployeeCode())) {
            return;
        }

        mHandler.sendEmptyMessage(2);

        // Formats in the device's default time zone, so a time close to a month boundary can land
        // in the neighbouring month.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        AttendDetailLoader loader = new AttendDetailLoader(this, employee, format.format(new Date(targetTime)));
        ResultCallback<AttendanceDetailReport> callback = new SignDetailCallback(this, this);
        executeWithCallback(loader, callback);
    }

}
