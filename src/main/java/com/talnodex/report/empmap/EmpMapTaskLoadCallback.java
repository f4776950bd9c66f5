/*
 * Handles the online status report response. A successful result stores the report in the model,
 * converts employee and city coordinates, fills the city cache and then signals completion. A
 * failed result or a network failure becomes an error message, and cancellation goes straight to
 * the listener.
 */
package com.talnodex.report.empmap;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.report.entity.trajectory.OnlineStatusReport;
import com.talnodex.waiqin.R;

/**
 * 数据加载回调
 */

class EmpMapTaskLoadCallback extends ResultResponseHandler<OnlineStatusReport> {
    final EmpMapTaskModel model;
    final EmpMapTaskListener listener;

    EmpMapTaskLoadCallback(EmpMapTaskModel model, EmpMapTaskListener listener) {
        this.model = model;
        this.listener = listener;
    }

    @Override
    protected void onSuccess(ResponseResult<OnlineStatusReport> result, String message) {
        handleResult(result, message);
    }

    protected void handleResult(ResponseResult<OnlineStatusReport> result, String message) {

        // reportData must be set before geocodeAll and buildCache read it. onDataLoaded comes
        // last, so the refresh task sees converted coordinates and the filled cache.
        if (result.isSuccess()) {
            // 设置报表
            model.reportData = result.getConvertedData();

            // GPS坐标修正
            model.geocodeAll();

            // 数据缓存
            model.buildCache();

            // 数据加载完成事件
            listener.onDataLoaded();
        } else {
            listener.onLoadError(result.getDesc());
        }
    }

    @Override
    protected void onFailure(int code, boolean flag, String message) {
        // Network failures ignore code, flag and message and report the generic net_error string
        // from resources instead.
        listener.onLoadError(model.context.getResources().getString(R.string.net_error));
    }

    @Override
    public void onCancel() {
        listener.onCancel();
    }
}
