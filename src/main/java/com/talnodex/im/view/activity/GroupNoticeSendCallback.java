/*
 * Handles the response to sending a notice from the send screen. The progress dialog is closed in
 * both outcomes. Success hands the result to the activity's uiHandler, and failure shows a network
 * error toast.
 */
package com.talnodex.im.view.activity;

import android.os.Message;

import com.google.gson.JsonElement;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;

class GroupNoticeSendCallback extends ResultResponseHandler<JsonElement> {
    private final IMGroupNoticeSendActivity activity;

    GroupNoticeSendCallback(IMGroupNoticeSendActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(ResponseResult<JsonElement> entity, String versionTag) {
        handleSuccess(entity, versionTag);
    }

    protected void handleSuccess(ResponseResult<JsonElement> entity1, String versionTag) {
        activity.dismissProgressDialog();
        // The result is not inspected here. It is sent unchanged as obj of message 1 to the
        // activity's handler and processed on that handler's thread.
        Message msg = activity.uiHandler.obtainMessage(1, entity1);
        msg.sendToTarget();
    }

    @Override
    protected void onFailure(int statusCode, boolean isLocal, String failString) {
        activity.dismissProgressDialog();
        ToastUtil.showShortToast(activity, activity.getString(R.string.net_error));
    }
}
