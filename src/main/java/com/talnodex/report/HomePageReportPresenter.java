package com.talnodex.report;

import android.os.Handler;
import android.os.Looper;

import com.talnodex.base.ThreadPools;
import com.talnodex.config.ApiConfig;
import com.talnodex.entity.HomeReport;
import com.talnodex.net.AppHttpClient;
import com.talnodex.net.RequestParams;
import com.talnodex.util.cache.NetManager;

import org.json.JSONObject;

/**
 * Loads the report of one home page card off the UI thread: asks {@code report/homePageReport.do}
 * for the report whose code (F_VISITS_STATIS, F_CUSTOMER_ALL, ...) the card shows, and hands the
 * result to the card on the UI thread.
 */
public class HomePageReportPresenter {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ReportContract.ReportView view;

    public HomePageReportPresenter(ReportContract.ReportView view) {
        this.view = view;
    }

    public void loadReport(final String type) {
        ThreadPools.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                HomeReport report = null;
                try {
                    JSONObject userStr = new JSONObject();
                    userStr.put("type", "homePageReport");
                    userStr.put("code", type);
                    RequestParams params = new RequestParams();
                    params.put("userStr", userStr.toString());
                    String url = AppHttpClient.request(true, ApiConfig.getReportUrl("homePageReport"), params);
                    report = NetManager.getCacheBeanAlt(null, url, "no_cache", HomeReport.class, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final HomeReport loaded = report;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A destroyed card gets nothing.
                        if (view != null) {
                            view.showReport(loaded);
                            view.hideProgress();
                        }
                    }
                });
            }
        });
    }

    public void destroy() {
        view = null;
    }
}
