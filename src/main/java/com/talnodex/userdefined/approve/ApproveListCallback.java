/*
 * Completes one page load started by LoadApproveTask. A successful response is dispatched to
 * TemplateManager, and its items are added after any local templates already in the list. The list
 * is then sent through the presenter, and the presenter's pageNo is advanced. The message code is
 * the task's page code (1 for the first page, 2 for later pages) ORed with 4 on success or with 8
 * otherwise.
 */
package com.talnodex.userdefined.approve;

import android.text.TextUtils;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.plugin.template.TemplateManager;
import com.talnodex.plugin.template.model.CardChangeEvent;
import com.talnodex.plugin.template.model.TemplateData;

import java.util.List;

class ApproveListCallback extends ResultResponseHandler<CardChangeEvent> {
    final LoadApproveTask task;
    /**
     * Shared with LoadApproveTask and may already hold local templates, so the remote items land
     * after them.
     */
    final List result;
    final int what;

    ApproveListCallback(LoadApproveTask task, List result, int what) {
        this.task = task;
        this.result = result;
        this.what = what;
    }

    @Override
    protected void onSuccess(ResponseResult<CardChangeEvent> rawData, String message) {
        handleResponse(rawData, message);
    }

    protected void handleResponse(ResponseResult<CardChangeEvent> responseResult, String message) {

        // An unsuccessful reply still sends the list, with code 8|what; for example, a failed
        // second page gives 10 and a successful first page gives 5.
        if (responseResult.isSuccess() && responseResult.getConvertedData() != null) {
            if (TextUtils.isEmpty(responseResult.getConvertedData().type)) {
                // An empty type is set to "examine" before dispatch, so the dispatched event
                // always carries a type.
                responseResult.getConvertedData().type = "examine";
            }

            final CardChangeEvent change = responseResult.getConvertedData();

            TemplateManager.getInstance().dispatchToHandler(change);

            result.addAll(change.parseData(TemplateData.class));

            task.presenter.sendResult(4 | what, task.dealFlag, result);
        } else {
            task.presenter.sendResult(8 | what, task.dealFlag, result);
        }

        // Advanced after either outcome of handleResponse, so the next load asks for the following
        // page; onFailure leaves it unchanged.
        ++task.presenter.pageNo;
    }

    @Override
    protected void onFailure(int statusCode, boolean isOffline, String content) {
        // Message 12 goes out without a payload, ahead of the result message.
        task.presenter.mHandler.obtainMessage(12).sendToTarget();
        task.presenter.sendResult(8 | what, task.dealFlag, result);
    }

}
