/*
 * Wraps the trajectory and location-status report endpoints. Each call puts its arguments into a
 * RequestBuilder, builds the userStr params and posts to a fixed URL; most go synchronously
 * through the shared helper and return a typed HttpResponse2, while getCurrentLocation is
 * asynchronous. syncLocationGroupListToDb fetches the location group rules, replaces the local
 * table with them and then refreshes the locator status.
 */
package com.talnodex.report.locationgroup;

import android.text.TextUtils;

import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.HttpResponse2;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.RequestParams;
import com.talnodex.net.RequestTask;
import com.talnodex.db.DatabaseManager;
import com.talnodex.db.entity.AttendanceRule;
import com.talnodex.report.entity.trajectory.DailyTrajectoryReport;
import com.talnodex.report.entity.trajectory.LocationTrajectoryReport;
import com.talnodex.report.entity.trajectory.StatusCount;
import com.talnodex.report.entity.trajectory.TrajectoryDetail;
import com.talnodex.report.entity.trajectory.TrajectoryStatusCount;
import com.talnodex.report.entity.trajectory.OnlineStatusReport;
import com.ixnofen.locator.LocatorManager;

import java.util.List;

public class TrajectoryReportApi {
    /**
     * URLs are built once, when the class loads, from the enterprise API base.
     */
    private final static String homePageUrl = ApiConfig.getEntApiUrl() + "report/employeeTrajectoryReportHomePage.do";
    private final static String locationStatusUrl = ApiConfig.getEntApiUrl() + "report/employeeLocationStatus.do";
    private final static String trajectoryReportUrl = ApiConfig.getEntApiUrl() + "report/employeeTrajectoryReport.do";
    private final static String currentLocationUrl = ApiConfig.getEntApiUrl() + "report/employeeCurrentLocationInfo.do";
    private final static String trajectoryUrl = ApiConfig.getEntApiUrl() + "report/employeeTrajectory.do";
    private final static String historyTrajectoryUrl = ApiConfig.getEntApiUrl() + "report/employeeHistoryTrajectory.do";
    private final static String locationGroupListUrl = ApiConfig.getEntApiUrl() + "employeeLocation/syncLocationGroupList.do";

    /**
     * Adds no fields of its own before buildUserStr.
     */
    public HttpResponse2<TrajectoryStatusCount> getHomePage(){
        RequestParams params = new RequestBuilder().buildUserStr();

        SOSApplication.getInstance();
        return SOSApplication.getSharedHelper().request(homePageUrl, params, TrajectoryStatusCount.class);
    }

    /**
     * deptCode is put as given, with no check for null or empty.
     */
    public HttpResponse2<StatusCount> getLocationStatus(String deptCode) {
        RequestBuilder builder = new RequestBuilder();
        builder.put("deptCode", deptCode);
        RequestParams params = builder.buildUserStr();

        SOSApplication.getInstance();
        return SOSApplication.getSharedHelper().request(locationStatusUrl, params, StatusCount.class);
    }

    /**
     * deptCode and dateType are always put; historyDay and historyMonth only when non-empty, the
     * same rule the fence report uses.
     */
    public HttpResponse2<LocationTrajectoryReport> getTrajectoryReport(String deptCode, String dateType, String historyDay, String historyMonth) {
        RequestBuilder builder = new RequestBuilder();
        builder.put("deptCode", deptCode);
        builder.put("dateType", dateType);
        if (!TextUtils.isEmpty(historyDay)) {
            builder.put("historyDay", historyDay);
        }
        if (!TextUtils.isEmpty(historyMonth)) {
            builder.put("historyMonth", historyMonth);
        }

        RequestParams params = builder.buildUserStr();

        SOSApplication.getInstance();
        return SOSApplication.getSharedHelper().request(trajectoryReportUrl, params, LocationTrajectoryReport.class);
    }

    /**
     * Returns the RequestTask immediately; the OnlineStatusReport comes back through
     * responseHandler.
     */
    public RequestTask getCurrentLocation(String deptCode, ResultResponseHandler<OnlineStatusReport> responseHandler) {
        RequestBuilder builder = new RequestBuilder();
        builder.put("deptCode", deptCode);
        RequestParams params = builder.buildUserStr();

        return SOSApplication.getAppDataHelper().requestAsync(currentLocationUrl, params, responseHandler);
    }

    /**
     * Fetches one employee's trajectory for a single day, while getHistoryTrajectory below takes a
     * month.
     */
    public HttpResponse2<TrajectoryDetail> getTrajectory(String employeeCode, String day) {
        RequestBuilder builder = new RequestBuilder();
        builder.put("employeeCode", employeeCode);
        builder.put("day", day);
        RequestParams params = builder.buildUserStr();

        SOSApplication.getInstance();
        return SOSApplication.getSharedHelper().request(trajectoryUrl, params, TrajectoryDetail.class);
    }

    public HttpResponse2<DailyTrajectoryReport> getHistoryTrajectory(String employeeCode, String month) {
        RequestBuilder builder = new RequestBuilder();
        builder.put("employeeCode", employeeCode);
        builder.put("month", month);
        RequestParams params = builder.buildUserStr();

        SOSApplication.getInstance();
        return SOSApplication.getSharedHelper().request(historyTrajectoryUrl, params, DailyTrajectoryReport.class);
    }

    public HttpResponse2<List<AttendanceRule>> syncLocationGroupList() {
        RequestParams params = new RequestBuilder().buildUserStr();

        SOSApplication.getInstance();
        // The TypeToken keeps the generic List<AttendanceRule> type for parsing.
        return SOSApplication.getSharedHelper().request(locationGroupListUrl, params, new TrajectoryRecordListToken(this));
    }

    /**
     * Returns true unless an exception is thrown, including when the server reply is unsuccessful
     * and the table is left untouched.
     */
    public boolean syncLocationGroupListToDb(){
        boolean sync = false;
        try {
            HttpResponse2<List<AttendanceRule>> attendanceRuleHttpResponse = syncLocationGroupList();
            if (attendanceRuleHttpResponse.isSuccess() && attendanceRuleHttpResponse.callback != null && attendanceRuleHttpResponse.callback.isSuccess()) {
                List<AttendanceRule> resultList = attendanceRuleHttpResponse.callback.getConvertedData();
                // Unlike the fence sync, rows are not filtered: the table is cleared and the whole
                // server list is written in one transaction.
                DatabaseManager.getSession().getEmpLocationGroupInfoDao().deleteAll();
                DatabaseManager.getSession().getEmpLocationGroupInfoDao().insertOrReplaceInTx(resultList);

                // The locator is refreshed only after the new rules are stored.
                LocatorManager.getInstance().refreshStatus();
            }

            sync = true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return sync;
    }
}
