/*
 * Requests a Duang's detail from the server on a background thread and reports to an optional
 * DuangDetailListener. onStart comes before the request, onProgress carries the original Duang
 * when the request fails, and onComplete carries the stored Duang when one comes back. The request
 * callback fills a one-slot array that fetchDetail returns.
 */
package com.talnodex.duang.util;

import android.os.AsyncTask;

import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.RequestParams;
import com.talnodex.db.entity.Duang;
import com.talnodex.util.GsonUtil;

/**
 * 获取重要通知细节带异步
 */
public class DuangDetailTask extends AsyncTask<Duang, Duang, Duang> {
    private DuangDetailListener listener;

    public DuangDetailTask(DuangDetailListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {

        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    protected Duang doInBackground(Duang... params) {
        return fetchDetail(params);
    }

    @Override
    protected void onProgressUpdate(Duang... values) {
        notifyProgress(values);
    }

    @Override
    protected void onPostExecute(Duang duang) {
        notifyComplete(duang);
    }

    // 供请求回调在失败时发布进度
    void publishFailure(Duang duang) {
        // publishProgress routes the Duang to onProgressUpdate, which calls notifyProgress on the
        // UI thread.
        publishProgress(duang);
    }

    protected void notifyProgress(Duang... duang) {
        if (listener != null) {
            listener.onProgress(duang[0]);
        }
    }

    protected Duang fetchDetail(Duang... duang) {
        final Duang[] iDuang = new Duang[1];
        try {

            // Only the first Duang is used, and the request carries just its duangCode.
            Duang currentDuang = duang[0];
            RequestParams params = RequestBuilder.create()
                    .put("duangCode", currentDuang.getDuangCode())
                    .buildUserStr();
            SOSApplication.getSharedHelper().post(SOSApplication.getAppContext(),
                    ApiConfig.enterDuangUrl(),
                    params,
                    new DuangDetailCallback(this, GsonUtil.getGson(), currentDuang, iDuang));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned right after post. It holds a Duang only if the callback has already filled slot
        // 0, and stays null after any exception.
        return iDuang[0];
    }

    protected void notifyComplete(Duang duang) {
        // A null result, from a failure or no reply, skips onComplete.
        if (listener != null && duang != null) {
            listener.onComplete(duang);
        }
    }
}
