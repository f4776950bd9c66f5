/*
 * Receives the reply to the join-apply notice list request and moves both outcomes onto
 * ApplyNoticeActivity's uiHandler. A success becomes message 1 carrying the ResponseResult, and a
 * failure posts a NetErrorRunnable.
 */
package com.talnodex.activity;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.user.entity.JoinApply;

import java.util.List;

/**
 * 申请通知列表请求的回调
 *
 */
class ApplyNoticeHttpCallback extends ResultResponseHandler<List<JoinApply>> {
    /**
     * 活动
     */
    final ApplyNoticeActivity activity;

    /**
     * 构造器
     *
     * @param activity 活动
     */
    ApplyNoticeHttpCallback(ApplyNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(ResponseResult<List<JoinApply>> t, String content) {
        deliverResult(t, content);
    }

    protected void deliverResult(ResponseResult<List<JoinApply>> result, String content) {
        // Only the parsed result travels in the message, and the raw content string is dropped, so
        // the handler must switch on what 1 and cast obj back.
        activity.uiHandler.obtainMessage(1, result).sendToTarget();
    }

    @Override
    protected void onFailure(int statusCode, boolean isSuccess, String failMsg) {
        activity.uiHandler.post(new NetErrorRunnable(this));
    }
}
