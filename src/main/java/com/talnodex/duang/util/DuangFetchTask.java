package com.talnodex.duang.util;

import android.os.AsyncTask;

import com.google.gson.JsonElement;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.config.ApiConfig;
import com.talnodex.db.entity.Duang;
import com.talnodex.db.repo.DuangRepository;
import com.talnodex.util.GsonUtil;

import de.greenrobot.event.EventBus;

/**
 * Deletes a duang on the server (link/deleteDuang.do). On success the stored duang gets state
 * "-1", the unread count is refreshed when it was still unconfirmed by me, and a delete event
 * (type 1073741828) goes out so the lists drop it; the listener then gets null. When the call
 * fails the listener gets the duang back unchanged.
 */
public class DuangFetchTask extends AsyncTask<Duang, Void, Duang> {

    private final DuangFetchListener listener;

    public DuangFetchTask(DuangFetchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    protected Duang doInBackground(Duang... params) {
        final Duang duang = params[0];
        final ResponseResult[] result = new ResponseResult[1];
        try {
            SOSApplication.getSharedHelper().post(SOSApplication.getAppContext(), ApiConfig.deleteDuangUrl(),
                    RequestBuilder.create().put("duangCode", duang.getDuangCode()).buildUserStr(),
                    new ResultResponseHandler<JsonElement>(GsonUtil.getGson()) {
                        @Override
                        protected void onSuccess(ResponseResult<JsonElement> data, String rawResponse) {
                            result[0] = data;
                        }

                        @Override
                        protected void onFailure(int statusCode, boolean fromCache, String errorMessage) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result[0] == null || !result[0].isSuccess()) {
            return duang;
        }
        synchronized (DuangUtils.lock) {
            Duang stored = new DuangRepository().loadByKey(duang.getDuangCode());
            Duang deleted = stored != null ? stored : duang;
            deleted.setState("-1");
            if (stored != null) {
                new DuangRepository().update(stored);
            }
            if ("1".equals(deleted.getIsMyNoEnt())) {
                DuangUtils.refreshUnreadCountAsync(true);
            }
            EventBus.getDefault().post(new DuangMessage(1073741828, deleted));
        }
        return null;
    }

    @Override
    protected void onPostExecute(Duang duang) {
        listener.onDuangLoaded(duang);
    }
}
