/*
 * Callback for the group-notice request that passes a successful parsed list to the activity's UI
 * handler and ignores failures.
 */
package com.talnodex.im.view;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.user.entity.GroupNotice;

import java.util.List;

class GroupNoticeCallback extends ResultResponseHandler<List<GroupNotice>> {
    private final ChatActivity activity;

    GroupNoticeCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(ResponseResult<List<GroupNotice>> response, String msgDesc) {
        // The type argument above is what the Gson handler parses the body into.
        postNotices(response, msgDesc);
    }

    /**
     * Sends message code 1 with the whole ResponseResult as its object, so the list is handled on
     * the handler's thread rather than on the callback's thread.
     */
    protected void postNotices(ResponseResult<List<GroupNotice>> response, String msgDesc) {
        activity.uiHandler.obtainMessage(1, response).sendToTarget();
    }

    @Override
    protected void onFailure(int errorCode, boolean hasNetwork, String errorMsg) {
    }
}
