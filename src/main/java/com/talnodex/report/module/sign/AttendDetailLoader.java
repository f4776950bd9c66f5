/*
 * Fetches one employee's attendance detail for a given month, for use as a background task. call
 * simply runs fetchDetail, which builds a JSON request from the employee code and month, posts it,
 * parses the reply into an AttendanceDetailReport and sorts its records. Any failure is printed
 * and turns into a null result, so whoever receives the result must handle null.
 */
package com.talnodex.report.module.sign;

import com.talnodex.config.ApiConfig;
import com.talnodex.net.AppHttpClient;
import com.talnodex.net.RequestParams;
import com.talnodex.report.entity.AttendanceDetailReport;
import com.talnodex.report.entity.AttendanceRecord;
import com.talnodex.report.entity.ReportEmployee;
import com.talnodex.util.cache.NetManager;
import com.talnodex.util.json.JsonObjectWrapper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

class AttendDetailLoader implements Callable<AttendanceDetailReport> {
    private ReportEmployee employee;
    private String month;

    final SignDetailPresenter presenter;

    public AttendanceDetailReport call() {
        return fetchDetail();
    }

    public AttendDetailLoader(SignDetailPresenter presenter, ReportEmployee employee, String month) {
        this.presenter = presenter;
        this.employee = employee;
        this.month = month;
    }

    /**
     * Returns null whenever the request, parsing or sorting throws; a null report from
     * getCacheBeanAlt also ends here, because getDetail on it throws and is caught below.
     */
    public AttendanceDetailReport fetchDetail() {
        String employeeCode = employee.getEmployeeCode();
        AttendanceDetailReport result = null;
        JsonObjectWrapper jsonParams = null;
        try {
            jsonParams = new JsonObjectWrapper();
            jsonParams.put("type", "attendDetail");
            jsonParams.put("employeeCode", employeeCode);
            // The month is expected as yyyy-MM, which is how SignDetailPresenter formats it before
            // constructing this loader.
            jsonParams.put("month", month);
            String path = ApiConfig.attendDetailUrl();
            RequestParams rp = new RequestParams();
            rp.put("userStr", jsonParams.toString());
            String visitJson = AppHttpClient.request(true, path, rp);
            result = NetManager.getCacheBeanAlt(null, visitJson, "report_visit", AttendanceDetailReport.class, true);
            List<AttendanceRecord> records = result.getDetail();
            // Sorting uses AttendanceRecord's natural ordering, and the sorted list is then set
            // back on the report.
            Collections.sort(records);
            result.setDetail(records);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
