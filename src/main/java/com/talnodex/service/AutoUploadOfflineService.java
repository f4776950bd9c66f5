/*
 * Every three minutes, for local accounts, reloads the requests stored for the current user and
 * posts again each one that is already marked offline or is at least 30 minutes old. Each resend
 * gets a response handler from the configurable factory and falls back to NormalResponseHandler.
 * Requests go through an HTTP client whose pool has one thread and an unbounded queue, so posts
 * run one at a time in submission order. setThreadPool and setSynchronus change that client and
 * only take lasting effect after onCreate has created it.
 */
package com.talnodex.service;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.talnodex.config.ApiConfig;
import com.talnodex.data.UserInfo;
import com.talnodex.entity.RequestInfo;
import com.talnodex.net.AppHttpClient;
import com.talnodex.log.Logger;
import com.talnodex.upload.AbstractOfflineResponseHandler;
import com.talnodex.upload.NormalResponseHandlerFactory;
import com.talnodex.upload.ResponseHandlerFactory;
import com.talnodex.upload.dao.DefaultRequestDao;
import com.talnodex.upload.response.NormalResponseHandler;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AutoUploadOfflineService extends TimedService {

    private static final String TAG = "AutoUploadOfflineService";

    private ResponseHandlerFactory mResponseHandlerFactory;
    private AppHttpClient httpClient;

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info(TAG, "AutoUploadOfflineService oncreate");
        httpClient = new AppHttpClient();
        httpClient.setThreadPool(new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>()));
        httpClient.setRetryPolicy(0, 1000);
        mResponseHandlerFactory = new NormalResponseHandlerFactory();
        super.setDeamonService(false);
        super.setIntentRedelivery(false);
        super.setStrict(false);
    }

    public void setResponseHandlerFactory(ResponseHandlerFactory factory) {
        mResponseHandlerFactory = factory;
    }

    public void setThreadPool(ExecutorService pool) {
        httpClient.setThreadPool(pool);
    }

    public void setSynchronus() {
        // The new client has no thread pool set, and any pool passed earlier through setThreadPool
        // is dropped with the old client.
        httpClient = new AppHttpClient();
        httpClient.setRetryPolicy(0, 1000);
    }

    @Override
    public boolean needDoWork() {
        // Double negation: work is needed only for local accounts.
        return !ApiConfig.isNotLocalAccount();
    }

    @Override
    public long getTimeInterval() {
        return 3 * 60;
    }
    @Override
    public void execute(Intent intent) {
        try {
            String uid = UserInfo.getUserInfo().getUid();
            // Without a user id there is no per-user store to read, so the run ends silently.
            if (TextUtils.isEmpty(uid)) return;
            DefaultRequestDao mDao = new DefaultRequestDao(this, uid);
            List<RequestInfo> requests = mDao.loadAll();
            if (requests != null && requests.size() > 0) {
                Logger.info(TAG, "to upload offline data, " + requests.size());
                for (RequestInfo info : requests) {
                    // 1000*60*30 is 1,800,000 ms. A request not yet marked offline and stored 10
                    // minutes ago is skipped, while one stored 40 minutes ago is marked offline
                    // and resent.
                    if (info.getOffline() == 0 && System.currentTimeMillis() - info.getTimestamp() < 1000 * 60 * 30) continue;
                    info.setOffline(1);
                    AbstractOfflineResponseHandler handler = null;
                    if (mResponseHandlerFactory != null) {
                        handler = mResponseHandlerFactory.create(getApplicationContext(), info);
                    }
                    if (handler == null) {
                        handler = new NormalResponseHandler(getApplicationContext(), info);
                    }
                    handler.setUsePoolThread(true);
                    httpClient.post(this, info.getUrl(), info.getHttpHeaders(), info.toHttpRequestParams(), info.getContentType(), handler);
                }
            } else {
                Logger.info(TAG, "no offline data to upload");
            }
        } catch (Exception e) {
            // An exception anywhere, including partway through the loop, ends this run after
            // logging. Requests not yet posted wait for a later run.
            Logger.error(TAG, "execute " + TAG + ": " + Log.getStackTraceString(e));
        }
    }
}
