package com.talnodex.im.view;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.user.entity.GroupNotice;

import java.util.List;

/**
 * Receives group notices and hands them to the activity's UI handler.
 */
class GroupNoticeCallback extends ResultResponseHandler {
    private final ChatActivity activity;

    GroupNoticeCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Object data, String msgDesc) {
        // Unchecked cast; the response is assumed to carry a notice list.
        ResponseResult<List<GroupNotice>> response = (ResponseResult<List<GroupNotice>>) data;
        postNotices(response, msgDesc);
    }

    protected void postNotices(ResponseResult<List<GroupNotice>> response, String msgDesc) {
        // Message code 1 is what the UI handler must dispatch on, and this moves the work to the
        // handler's thread.
        activity.uiHandler.obtainMessage(1, response).sendToTarget();
    }

    /**
     * Failures are ignored, so no notice is shown.
     */
    @Override
    protected void onFailure(int errorCode, boolean hasNetwork, String errorMsg) {
    }
}
