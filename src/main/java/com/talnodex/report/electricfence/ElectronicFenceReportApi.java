/*
 * Wraps the electronic fence report endpoints. Synchronous calls build userStr params with
 * RequestBuilder and return a typed HttpResponse2 from the shared helper, while getCurrentLocation
 * goes asynchronously through the app data helper and reports to a handler. syncFenceListToDb
 * fetches the fence list, drops fences without usable geometry and replaces the local fence table
 * with the rest.
 */
package com.talnodex.report.electricfence;

import android.text.TextUtils;

import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.HttpResponse2;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.RequestParams;
import com.talnodex.net.RequestTask;
import com.talnodex.db.DatabaseManager;
import com.talnodex.db.entity.GeoFence;
import com.talnodex.model.manager.MessageCache;
import com.talnodex.report.entity.trajectory.Coordinate;
import com.talnodex.report.entity.fence.FenceCount;
import com.talnodex.report.entity.fence.FenceEmployeeReport;
import com.talnodex.report.entity.fence.LocationCategoryCount;
import com.talnodex.report.entity.fence.LocationReport;

import java.util.List;

public class ElectronicFenceReportApi {

    /**
     * Endpoint URLs are fixed once, when the class loads, from the enterprise API base.
     */
    private final static String homePageUrl = ApiConfig.getEntApiUrl() + "report/employeeElectronicFenceReportHomePage.do";
    private final static String statusUrl = ApiConfig.getEntApiUrl() + "report/employeeElectronicFenceStatus.do";
    private final static String reportUrl = ApiConfig.getEntApiUrl() + "report/employeeElectronicFenceReport.do";
    private final static String currentLocationUrl = ApiConfig.getEntApiUrl() + "report/employeeCurrentFenceLocationInfo.do";
    private final static String syncFenceListUrl = ApiConfig.getEntApiUrl() + "electricalFense/syncFenseList.do";

    public HttpResponse2<LocationCategoryCount> getHomePage(){
        RequestParams params = new RequestBuilder().buildUserStr();

        SOSApplication.getInstance();
        return SOSApplication.getSharedHelper().request(homePageUrl, params, LocationCategoryCount.class);
    }

    public HttpResponse2<FenceCount> getStatus(String deptCode) {
        RequestBuilder builder = new RequestBuilder();
        builder.put("deptCode", deptCode);
        RequestParams params = builder.buildUserStr();

        SOSApplication.getInstance();
        return SOSApplication.getSharedHelper().request(statusUrl, params, FenceCount.class);
    }

    public HttpResponse2<LocationReport> getReport(String deptCode, String dateType, String historyDay, String historyMonth) {
        RequestBuilder builder = new RequestBuilder();
        builder.put("deptCode", deptCode);
        builder.put("dateType", dateType);
        // Empty or null history values are left out of the request rather than sent blank.
        if (!TextUtils.isEmpty(historyDay)) {
            builder.put("historyDay", historyDay);
        }
        if (!TextUtils.isEmpty(historyMonth)) {
            builder.put("historyMonth", historyMonth);
        }

        RequestParams params = builder.buildUserStr();

        SOSApplication.getInstance();
        return SOSApplication.getSharedHelper().request(reportUrl, params, LocationReport.class);
    }

    /**
     * Returns the RequestTask at once; the FenceEmployeeReport arrives through responseHandler.
     */
    public RequestTask getCurrentLocation(String deptCode, ResultResponseHandler<FenceEmployeeReport> responseHandler) {
        RequestBuilder builder = new RequestBuilder();
        builder.put("deptCode", deptCode);
        RequestParams params = builder.buildUserStr();

        return SOSApplication.getAppDataHelper().requestAsync(currentLocationUrl, params, responseHandler);
    }

    public HttpResponse2<List<GeoFence>> syncFenceList() {
        RequestParams params = new RequestBuilder().buildUserStr();

        SOSApplication.getInstance();
        // A TypeToken is passed instead of a class so the generic List<GeoFence> type is kept for
        // parsing.
        return SOSApplication.getSharedHelper().request(syncFenceListUrl, params, new FenceRecordListToken(this));
    }

    /**
     * Returns true whenever no exception is thrown, even when the server call failed and nothing
     * was written; false only after an exception.
     */
    public boolean syncFenceListToDb(){
        boolean sync = false;
        try {
            HttpResponse2<List<GeoFence>> fenceHttpResponse = syncFenceList();
            if (fenceHttpResponse.isSuccess() && fenceHttpResponse.callback != null && fenceHttpResponse.callback.isSuccess()) {
                List<GeoFence> resultList = fenceHttpResponse.callback.getConvertedData();
                // The table is cleared before filtering, so an empty or fully filtered list leaves
                // no fences stored.
                DatabaseManager.getSession().getElectricalFenseDao().deleteAll();
                if (resultList != null && resultList.size() > 0) {
                    // Walking from the end lets entries be removed without skipping the next
                    // index.
                    for (int i = resultList.size() - 1; i >=0; i--) {
                        GeoFence geoFence = resultList.get(i);
                        // A type 0 fence needs a location point and a type 1 fence needs at least
                        // one area point; fences of other types are kept as they are.
                        if ("0".equals(geoFence.getType()) && geoFence.getLocationPoint() == null) {
                            resultList.remove(i);
                        } else if ("1".equals(geoFence.getType())) {
                            List<Coordinate> coordinates = geoFence.getAreaPoints();
                            if (coordinates == null || coordinates.size() <= 0) {
                                resultList.remove(i);
                            }
                        }
                    }
                }

                if (resultList != null && resultList.size() > 0) {
                    // Writes all remaining fences in one transaction.
                    DatabaseManager.getSession().getElectricalFenseDao().insertOrReplaceInTx(resultList);
                }

                // The message cache is cleared only after a successful sync.
                MessageCache.getInstance().clearAll();
            }

            sync = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sync;
    }
}
