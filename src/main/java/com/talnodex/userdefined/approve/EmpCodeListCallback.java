/*
 * Completes one page of the employee-code query started by LoadByEmpCodeTask. It follows the same
 * steps as the dealFlag list callback, but posts straight to the presenter's handler with the list
 * as the message object and no "type" bundle. The message code is the page code ORed with 4 on
 * success or with 8 otherwise.
 */
package com.talnodex.userdefined.approve;

import android.text.TextUtils;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.plugin.template.TemplateManager;
import com.talnodex.plugin.template.model.CardChangeEvent;
import com.talnodex.plugin.template.model.TemplateData;

import java.util.List;

class EmpCodeListCallback extends ResultResponseHandler<CardChangeEvent> {
    final LoadByEmpCodeTask task;
    /**
     * Starts empty, because this task adds no local templates.
     */
    final List result;
    final int what;

    EmpCodeListCallback(LoadByEmpCodeTask task, List result, int what) {
        this.task = task;
        this.result = result;
        this.what = what;
    }

    @Override
    protected void onSuccess(ResponseResult<CardChangeEvent> rawData, String message) {
        handleResponse(rawData, message);
    }

    protected void handleResponse(ResponseResult<CardChangeEvent> responseResult, String message) {

        if (responseResult.isSuccess() && responseResult.getConvertedData() != null) {
            if (TextUtils.isEmpty(responseResult.getConvertedData().type)) {
                responseResult.getConvertedData().type = "examine";
            }

            final CardChangeEvent change = responseResult.getConvertedData();

            TemplateManager.getInstance().dispatchToHandler(change);

            result.addAll(change.parseData(TemplateData.class));

            // A successful first page gives code 5; a successful later page gives 6.
            task.presenter.mHandler.obtainMessage(4 | what, result).sendToTarget();
        } else {
            task.presenter.mHandler.obtainMessage(8 | what, result).sendToTarget();
        }

        // Advanced after any server reply, successful or not; onFailure leaves it as it is.
        ++task.presenter.pageNo;
    }

    @Override
    protected void onFailure(int statusCode, boolean isOffline, String content) {
        // Sends message 12 without a payload, then the failure code for this page, such as 9 for
        // the first page.
        task.presenter.mHandler.obtainMessage(12).sendToTarget();
        task.presenter.mHandler.obtainMessage(8 | what, result).sendToTarget();
    }
}
