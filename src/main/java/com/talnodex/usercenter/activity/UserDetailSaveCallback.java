/*
 * Receives the result of the save request sent by UserDetailEditActivity and forwards it to the
 * activity's handler as a message, so the result is handled on the handler's thread. Success
 * becomes code 417793 carrying the reply body. Every failure becomes code 417795, whatever its
 * status code or exception flag.
 */
package com.talnodex.usercenter.activity;

import android.os.Message;

import com.talnodex.StringResources;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.log.Logger;
import com.talnodex.waiqin.R;

class UserDetailSaveCallback extends ResultResponseHandler<String> {
    final UserDetailEditActivity activity;

    UserDetailSaveCallback(UserDetailEditActivity userDetailEditActivity) {
        activity = userDetailEditActivity;
    }

    @Override
    protected void onSuccess(ResponseResult<String> response, String content) {
        handleSaveResponse(response, content);
    }

    /**
     * Logs the whole response and passes on only the raw content. The ResponseResult's success
     * flag is not checked here, so saveResult decides from the body alone.
     */
    protected void handleSaveResponse(ResponseResult<String> response,
                                      String content) {
        Logger
                .info("PersonInfoEditActivity",
                        StringResources.getString(R.string.wangluoqingqiufanhuizhi_)
                                + response.toString());
        if (activity.handler != null) {
            // obtainMessage takes a pooled Message that already targets this handler.
            final Message msg = activity.handler.obtainMessage();
            msg.obj = content;
            msg.what = 417793;
            activity.handler.sendMessage(msg);
        }

    }


    @Override
    protected void onFailure(int statusCode, boolean isException, String content) {
        Logger.info("PersonInfoEditActivity", StringResources.getString(R.string.wangluoqingqiufanhuizhi_)
                + statusCode);
        // 通知失败
        if (activity.handler != null) {
            Message msg = activity.handler.obtainMessage();
            msg.obj = content;
            // statusCode and isException reach only the log, so the handler shows the same error
            // toast for every kind of failure.
            msg.what = 417795;
            activity.handler.sendMessage(msg);
        }
    }
}
