/*
 * Holds the data behind the report home page cards; the data is loaded in parallel and read
 * afterwards through getters. loadAll runs one ReportLoadThread per FirstPageManager item on the
 * cached pool and blocks the caller until every task has counted down a shared latch. Each task
 * calls the load methods for its item's type, and each load method writes only its own fields.
 * Most load methods share one pattern: use what DiskCache holds under a fixed key, otherwise
 * request the report and store the response under that key in the background, then parse it into a
 * field. Most errors are printed rather than thrown, so getters may return null unless they supply
 * a default.
 */
package com.talnodex.report.firstpage;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.ThreadPools;
import com.talnodex.base.http.HttpResponse2;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.config.ApiConfig;
import com.talnodex.customer.dao.VisitAverage;
import com.talnodex.entity.VisitSummary;
import com.talnodex.dao.VisitSummaryTable;
import com.talnodex.data.UserInfo;
import com.talnodex.exreport.dao.Organization;
import com.talnodex.log.Logger;
import com.talnodex.net.AppHttpClient;
import com.talnodex.net.RequestParams;
import com.talnodex.plugin.PluginAppInfo;
import com.talnodex.plugin.PluginManager;
import com.talnodex.report.electricfence.ElectronicFenceReportApi;
import com.talnodex.report.locationgroup.TrajectoryReportApi;
import com.talnodex.report.entity.AttendanceSummary;
import com.talnodex.report.entity.GrayRateReport;
import com.talnodex.report.entity.ReportData;
import com.talnodex.report.entity.ReportDetail;
import com.talnodex.report.entity.ReportHomePage;
import com.talnodex.report.entity.fence.LocationCategoryCount;
import com.talnodex.report.entity.trajectory.TrajectoryStatusCount;
import com.talnodex.report.model.AddCustomerReport;
import com.talnodex.report.model.EmployeeVisitItem;
import com.talnodex.report.model.VisitOverview;
import com.talnodex.report.module.card.ReportCard;
import com.talnodex.report.module.employee.stats.EmployeeStats;
import com.talnodex.report.module.visit.VisitSummaryBuilder;
import com.talnodex.util.JsonUtils;
import com.talnodex.util.OrganizationUtils;
import com.talnodex.util.cache.DiskCache;
import com.talnodex.util.cache.NetManager;
import com.talnodex.util.database.PreferenceStore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

public class FirstPageReportData {
    CustomerStatSummary customerStatSummary;
    private AttendanceSummary attendanceSummary;
    private ReportHomePage scheduleHomePage;
    private GrayRateReport grayRateReport;
    private VisitOverview visitOverview;
    private EmployeeStats employeeStats;
    private FirstPageManager firstPageManager;
    private List<Organization> organizations;
    private String employeeCode;
    private AddCustomerReport addCustomerReport;
    private List<EmployeeVisitItem> employeeVisitItems;
    private LocationCategoryCount locationCategoryCount;
    private TrajectoryStatusCount trajectoryStatusCount;
    List<VisitSummaryTable> visitSummaryTables;
    List<VisitAverage> visitAverages;
    /**
     * Keyed by plugin app id as a decimal string; filled only by loadPluginReports and read
     * through getPluginReport.
     */
    private HashMap<String, ReportCard> pluginReports = new HashMap<>();

    /**
     * The employee code comes from preferences. When that is empty, it falls back to
     * OrganizationUtils.getNameByCode with the user's uid and the application's organization list.
     * loadVisitMonth passes it to VisitSummaryBuilder.
     */
    public FirstPageReportData(FirstPageManager firstPageManager) {
        this.firstPageManager = firstPageManager;
        this.organizations = SOSApplication.getInstance().getOrganizations();
        this.employeeCode = PreferenceStore.getInstance((Context) null).getString("employeeCode");
        if (TextUtils.isEmpty(this.employeeCode)) {
            this.employeeCode = OrganizationUtils.getNameByCode(UserInfo.getUserInfo().getUid(), this.organizations);
        }
    }

    /**
     * Does nothing when the manager has no items, leaving every field as it was.
     */
    public void loadAll() {
        List<FirstPageItem> items = this.firstPageManager.getItems();
        if (items != null && items.size() > 0) {
            // The count equals the item count. Each ReportLoadThread counts down in a finally
            // block, including on early return or exception, so await ends only after every task
            // has finished.
            CountDownLatch countDownLatch = new CountDownLatch(items.size());
            for (FirstPageItem firstPageItem : items) {
                ThreadPools.getCachedPool().execute(new ReportLoadThread(this, firstPageItem, countDownLatch));
            }
            try {
                // After a normal return, every field written before countDown is visible here
                // through the latch's happens-before guarantee. If the wait is interrupted, the
                // error is only printed and loadAll returns while tasks may still be writing
                // fields.
                countDownLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public List<EmployeeVisitItem> getEmployeeVisitItems() {
        return this.employeeVisitItems;
    }

    /**
     * Loads this month's visit ranking: the cached JSON string under "visitRank", otherwise a
     * request with type visitRank and dateType month. The response string is cached before
     * parsing.
     */
    final void loadVisitRank() {
        String json = "";
        Serializable readFile = DiskCache.readFile("visitRank");
        if (readFile != null) {
            // The cache holds the raw JSON string, so the cached and network paths share the
            // parsing below.
            json = (String) readFile;
        } else {
            String response = AppHttpClient.request(true, ApiConfig.getReportUrl("visitRank"), RequestBuilder.create().put("type", "visitRank").put("dateType", "month").build("userStr"));
            try {
                json = NetManager.getWorkExecuteString(null, response);
                DiskCache.writeInBackground(json, "visitRank");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only the "data" member is read, as a list of EmployeeVisitItem. A missing member or
        // malformed JSON leaves employeeVisitItems unchanged.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jSONObject = new JSONObject(json);
                if (jSONObject.has("data")) {
                    this.employeeVisitItems = JsonUtils.listFromJson(jSONObject.getString("data"), EmployeeVisitItem.class);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public AddCustomerReport getAddCustomerReport() {
        return this.addCustomerReport;
    }

    /**
     * Same cache-or-request pattern for the monthly new-customer ranking. The cache key matches
     * the request's type value, while the URL uses customerAddRankReportHomePage.
     */
    final void loadCustomerAddRank() {
        String json = "";
        Serializable readFile = DiskCache.readFile("v43CustomerAddRankReport");
        if (readFile != null) {
            json = (String) readFile;
        } else {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("type", "v43CustomerAddRankReport");
                jSONObject.put("dateType", "month");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String url = ApiConfig.getReportUrl("customerAddRankReportHomePage");
            RequestParams requestParams = new RequestParams();
            requestParams.put("userStr", jSONObject.toString());
            url = AppHttpClient.request(true, url, requestParams);
            try {
                json = NetManager.getWorkExecuteString(null, url);
                DiskCache.writeInBackground(json, "v43CustomerAddRankReport");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(json)) {
            try {
                // Unlike the visit rank, the whole body is parsed into AddCustomerReport, not just
                // a "data" member.
                this.addCustomerReport = JsonUtils.fromJson(json, AddCustomerReport.class, true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public VisitOverview getVisitOverview() {
        return this.visitOverview;
    }

    /**
     * Same pattern for the customer-visit overview, with no dateType; the whole body becomes
     * visitOverview.
     */
    final void loadCustomerVisitReport() {
        String json = "";
        Serializable readFile = DiskCache.readFile("v43CustomerVisitReport");
        if (readFile != null) {
            json = (String) readFile;
        } else {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("type", "v43CustomerVisitReport");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String url = ApiConfig.getReportUrl("customerVisitReportHomePage");
            RequestParams requestParams = new RequestParams();
            requestParams.put("userStr", jSONObject.toString());
            url = AppHttpClient.request(true, url, requestParams);
            try {
                json = NetManager.getWorkExecuteString(null, url);
                DiskCache.writeInBackground(json, "v43CustomerVisitReport");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(json)) {
            try {
                this.visitOverview = JsonUtils.fromJson(json, VisitOverview.class, true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike the string-based loaders, this caches the parsed ReportData object, and the cached
     * entry is cast back to it.
     */
    public void loadScheduleReport() {
        Serializable readFile = DiskCache.readFile("scheduleReport");
        ReportData reportData;
        if (readFile == null) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("type", "scheduleReport");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String url = ApiConfig.scheduleReportHomePageUrl();
            RequestParams requestParams = new RequestParams();
            requestParams.put("userStr", jSONObject.toString());
            String response = AppHttpClient.request(true, url, requestParams);
            reportData = null;
            try {
                // If parsing throws, reportData stays null, nothing is cached, and
                // scheduleHomePage keeps its earlier value.
                reportData = NetManager.getCacheBeanAlt(null, response, "no_cache", ReportData.class, true);
                DiskCache.writeInBackground(reportData, "scheduleReport");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // An entry of another type under this key would throw ClassCastException out of the
            // task; the latch is still counted down.
            reportData = (ReportData) readFile;
        }
        if (reportData != null) {
            this.scheduleHomePage = reportData.getHomePage();
        }
    }

    /**
     * Same object-caching pattern as loadScheduleReport, with ReportDetail; its home page becomes
     * attendanceSummary.
     */
    public void loadAttendReport() {
        ReportDetail reportDetail = null;
        Serializable readFile = DiskCache.readFile("attendReport");
        if (readFile != null) {
            reportDetail = (ReportDetail) readFile;
        } else {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("type", "attendReport");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String url = ApiConfig.attendReportHomePageUrl();
            RequestParams requestParams = new RequestParams();
            requestParams.put("userStr", jSONObject.toString());
            String response = AppHttpClient.request(true, url, requestParams);
            try {
                reportDetail = NetManager.getCacheBeanAlt(null, response, "no_cache", ReportDetail.class, true);
                DiskCache.writeInBackground(reportDetail, "attendReport");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (reportDetail != null) {
            this.attendanceSummary = reportDetail.getHomePage();
        }
    }

    /**
     * Both visit loads run one after the other on the same task thread.
     */
    public void loadVisitData() {
        loadVisitMonth();
        loadVisitAverage();
    }

    /**
     * Loads monthly visit averages into visitAverages from the "data" list. It fetches with
     * getStringRequest, unlike the getWorkExecuteString calls used by the rank and overview
     * loaders.
     */
    private void loadVisitAverage() {
        String json = "";
        Serializable readFile = DiskCache.readFile("visitAverageV40");
        if (readFile != null) {
            json = (String) readFile;
        } else {
            RequestBuilder create = RequestBuilder.create();
            String url = ApiConfig.getReportUrl("visitAverageV40");
            create.put("type", "visitAverageV40");
            create.put("dateType", "month");
            url = AppHttpClient.request(true, url, create.build("userStr"));
            try {
                json = NetManager.getStringRequest(null, url);
                DiskCache.writeInBackground(json, "visitAverageV40");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jSONObject = new JSONObject(json);
                if (jSONObject.has("data")) {
                    this.visitAverages = JsonUtils.listFromJson(jSONObject.getString("data"), VisitAverage.class);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads this month's per-employee visit summaries and turns them into visitSummaryTables for
     * employeeCode.
     */
    private void loadVisitMonth() {
        String json = "";
        Serializable readFile = DiskCache.readFile("visitMonth");
        if (readFile != null) {
            json = (String) readFile;
        } else {
            RequestBuilder create = RequestBuilder.create();
            String url = ApiConfig.getReportUrl("visitMonth");
            create.put("type", "visitMonth");
            url = AppHttpClient.request(true, url, create.build("userStr"));
            try {
                json = NetManager.getStringRequest(null, url);
                DiskCache.writeInBackground(json, "visitMonth");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jSONObject = new JSONObject(json);
                if (jSONObject.has("data")) {
                    List listFromJson = JsonUtils.listFromJson(jSONObject.getString("data"), VisitSummary.class);
                    HashMap<String, VisitSummary> hashMap = new HashMap<>();
                    for (VisitSummary visitMonthInfo : (List<VisitSummary>) listFromJson) {
                        // Summaries are indexed by code, so a later entry with a duplicate code
                        // replaces the earlier one.
                        hashMap.put(visitMonthInfo.getCode(), visitMonthInfo);
                    }
                    // getVisitSummaryTable returns only the first table of this list.
                    this.visitSummaryTables = new VisitSummaryBuilder().buildSummaryList(hashMap, this.employeeCode);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Makes two independent cache-or-request fetches: customer totals as CustomerStatRecord and
     * monthly increases as CustomerLevelIncrease. Each list starts empty and stays empty when its
     * JSON is missing, lacks "data" or fails to parse.
     */
    public void loadCustomerReport() {
        List arrayList = new ArrayList();
        Serializable readFile = DiskCache.readFile("v40CustRptService");
        String totalJson;
        if (readFile != null) {
            totalJson = (String) readFile;
        } else {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("type", "v40CustRptService");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String url = ApiConfig.getReportUrl("custRptService");
            RequestParams requestParams = new RequestParams();
            requestParams.put("userStr", jSONObject.toString());
            url = AppHttpClient.request(true, url, requestParams);
            totalJson = "";
            try {
                totalJson = NetManager.getStringRequest(null, url);
                DiskCache.writeInBackground(totalJson, "v40CustRptService");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(totalJson)) {
            try {
                JSONObject jSONObject2 = new JSONObject(totalJson);
                if (jSONObject2.has("data")) {
                    arrayList = JsonUtils.listFromJson(jSONObject2.getString("data"), CustomerStatRecord.class);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // readFile and jSONObject3 are reused: the object first builds the increase request, then
        // holds the parsed response.
        List arrayList2 = new ArrayList();
        readFile = DiskCache.readFile("V40CustRptMonthIncrseaseService");
        String increaseJson;
        JSONObject jSONObject3;
        if (readFile != null) {
            Logger.info("FirstPageReportData", "customer sum  use cache:" + readFile.toString());
            increaseJson = (String) readFile;
        } else {
            Logger.info("FirstPageReportData", "customer sum  use url:");
            jSONObject3 = new JSONObject();
            try {
                jSONObject3.put("type", "V40CustRptMonthIncrseaseService");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String url2 = ApiConfig.getReportUrl("custRptMonthIncrseaseService");
            RequestParams requestParams2 = new RequestParams();
            requestParams2.put("userStr", jSONObject3.toString());
            url2 = AppHttpClient.request(true, url2, requestParams2);
            increaseJson = "";
            try {
                increaseJson = NetManager.getStringRequest(null, url2);
                DiskCache.writeInBackground(increaseJson, "V40CustRptMonthIncrseaseService");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(increaseJson)) {
            try {
                jSONObject3 = new JSONObject(increaseJson);
                if (jSONObject3.has("data")) {
                    arrayList2 = JsonUtils.listFromJson(jSONObject3.getString("data"), CustomerLevelIncrease.class);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Always assigned, even when both fetches failed, in which case the summary wraps two
        // empty lists.
        this.customerStatSummary = new CustomerStatSummary(arrayList, arrayList2);
    }

    /**
     * Reads plugin report cards for plugins of type 1 from the disk cache only, under
     * "ReportPlugin_" plus the app id; no request is made here. Ids with no cached text or with
     * malformed JSON are skipped.
     */
    final void loadPluginReports() {
        List pluginsByType = PluginManager.getInstance().getPluginsByType(1);
        if (pluginsByType == null || pluginsByType.size() <= 0) {
            return;
        }
        int size = pluginsByType.size();
        for (int i = 0; i < size; i++) {
            String valueOf = String.valueOf(((PluginAppInfo) pluginsByType.get(i)).getAppid());
            // A missing entry casts to null and is skipped by the isEmpty check below; a
            // non-String entry would throw ClassCastException.
            String json = (String) DiskCache.readFile("ReportPlugin_" + valueOf);
            if (!TextUtils.isEmpty(json)) {
                try {
                    ReportCard reportCard = JsonUtils.fromJson(json, ReportCard.class);
                    if (reportCard != null) {
                        // Entries are only added or replaced, never removed, so a card loaded
                        // earlier stays when its cache entry later disappears.
                        this.pluginReports.put(valueOf, reportCard);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null when no plugin cards are loaded or the id has no card.
     */
    public ReportCard getPluginReport(String appId) {
        if (this.pluginReports == null || this.pluginReports.size() <= 0) {
            return null;
        }
        return this.pluginReports.get(appId);
    }

    /**
     * When nothing was loaded, returns a new empty EmployeeStats on each call without storing it.
     */
    public EmployeeStats getEmployeeStats() {
        if (this.employeeStats == null) {
            return new EmployeeStats();
        }
        return this.employeeStats;
    }

    public ReportHomePage getScheduleHomePage() {
        // Same default as getEmployeeStats: a fresh empty ReportHomePage when the schedule report
        // did not load.
        return this.scheduleHomePage == null ? new ReportHomePage() : this.scheduleHomePage;
    }

    public AttendanceSummary getAttendanceSummary() {
        return this.attendanceSummary;
    }

    /**
     * Parses data.homePage from the work-execute report into employeeStats with Gson. Gson parse
     * errors are runtime exceptions, not JSONException, so they propagate out of this method.
     */
    final void loadWorkExecuteData() {
        String json = "";
        Serializable readFile = DiskCache.readFile("workExecuteTodayV433");
        if (readFile != null) {
            json = (String) readFile;
            Logger.info("FirstPageReportData", "loadWorkExecuteData-use cache" + json);
        } else {
            Logger.info("FirstPageReportData", "loadWorkExecuteData-use url");
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("type", "workExecuteReportHomePage");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String url = ApiConfig.getReportUrl("workExecuteReportHomePage");
            RequestParams requestParams = new RequestParams();
            requestParams.put("userStr", jSONObject.toString());
            url = AppHttpClient.request(true, url, requestParams);
            try {
                json = NetManager.getWorkExecuteString(null, url);
                DiskCache.writeInBackground(json, "workExecuteTodayV433");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jSONObject2 = new JSONObject(json);
                if (jSONObject2.has("data")) {
                    JSONObject optJSONObject = jSONObject2.optJSONObject("data");
                    if (optJSONObject != null && optJSONObject.optJSONObject("homePage") != null) {
                        // A "data" object without a "homePage" object falls through to the
                        // removal below, like a non-object value.
                        this.employeeStats = new Gson().fromJson(optJSONObject.optJSONObject("homePage").toString(), EmployeeStats.class);
                        return;
                    }
                    // Dropping the entry makes the next load request the server again instead of
                    // reusing this response. When "data" is absent altogether, the entry is kept.
                    DiskCache.delete("workExecuteTodayV433");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public GrayRateReport getGrayRateReport() {
        return this.grayRateReport;
    }

    /**
     * Null when the month summaries did not load or produced no tables; otherwise only the first
     * table.
     */
    public VisitSummaryTable getVisitSummaryTable() {
        return (this.visitSummaryTables == null || this.visitSummaryTables.size() <= 0) ? null : this.visitSummaryTables.get(0);
    }

    public List<VisitAverage> getVisitAverages() {
        return this.visitAverages;
    }

    public CustomerStatSummary getCustomerStatSummary() {
        return this.customerStatSummary;
    }

    public LocationCategoryCount getLocationCategoryCount() {
        return this.locationCategoryCount;
    }

    /**
     * Fetches through ElectronicFenceReportApi and caches the response data re-serialized to JSON
     * with Gson, then parses it into locationCategoryCount.
     */
    final void loadElectricFence() {
        Gson gson = new Gson();
        String json = "";
        Serializable readFile = DiskCache.readFile("electric_fence");
        if (readFile != null) {
            json = (String) readFile;
        } else {
            HttpResponse2 homePage = new ElectronicFenceReportApi().getHomePage();
            if (homePage.isSuccess()) {
                // If the callback data is null, Gson writes the text null, which is cached and
                // parses back to a null LocationCategoryCount.
                json = gson.toJson(homePage.callback.getData());
                DiskCache.writeInBackground(json, "electric_fence");
            }
        }
        if (!TextUtils.isEmpty(json)) {
            try {
                this.locationCategoryCount = gson.fromJson(json, LocationCategoryCount.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Reached when the cached string is empty or the request failed; deleting the key
            // makes the next load go to the server.
            DiskCache.delete("electric_fence");
        }
    }

    public TrajectoryStatusCount getTrajectoryStatusCount() {
        return this.trajectoryStatusCount;
    }

    /**
     * Same flow as loadElectricFence, using TrajectoryReportApi and the "location_trajectory" key,
     * parsed into trajectoryStatusCount.
     */
    final void loadLocationTrajectory() {
        Gson gson = new Gson();
        String json = "";
        Serializable readFile = DiskCache.readFile("location_trajectory");
        if (readFile != null) {
            json = (String) readFile;
        } else {
            HttpResponse2 homePage = new TrajectoryReportApi().getHomePage();
            if (homePage.isSuccess()) {
                json = gson.toJson(homePage.callback.getData());
                DiskCache.writeInBackground(json, "location_trajectory");
            }
        }
        if (!TextUtils.isEmpty(json)) {
            try {
                this.trajectoryStatusCount = gson.fromJson(json, TrajectoryStatusCount.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            DiskCache.delete("location_trajectory");
        }
    }
}
