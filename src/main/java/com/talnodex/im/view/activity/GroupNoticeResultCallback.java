/*
 * Handles the response to a notice request by closing the loading indicator and then updating the
 * list screen.
 */
package com.talnodex.im.view.activity;

import com.google.gson.JsonElement;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.log.Logger;

class GroupNoticeResultCallback extends ResultResponseHandler<JsonElement> {
    private final IMGroupNoticeActivity activity;

    GroupNoticeResultCallback(IMGroupNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(ResponseResult<JsonElement> entity, String versionTag) {
        handleSuccess(entity, versionTag);
    }

    protected void handleSuccess(ResponseResult<JsonElement> entity1, String versionTag) {
        Logger.error(IMGroupNoticeActivity.TAG, "onSuccess,entity=" + entity1);
        activity.dismissLoading();
        // A successful result calls showEmptyState. An unsuccessful result falls back to
        // refreshNoticeList, the same as a transport failure below.
        if (entity1.isSuccess()) {
            activity.showEmptyState();
        } else {
            activity.refreshNoticeList();
        }
    }

    @Override
    protected void onFailure(int statusCode, boolean isLocal, String failString) {
        activity.dismissLoading();
        // A failure is handled like an unsuccessful result: no error is shown and the list is
        // reloaded.
        activity.refreshNoticeList();
    }
}
