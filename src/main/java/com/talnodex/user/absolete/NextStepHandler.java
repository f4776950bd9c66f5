/*
 * Handles replies to the code check that GetVerifyCodeActivity.checkInputData starts. It enables
 * the next-step button again, then passes a 417793 reply body to dealWithVerifyCodeResponse, or
 * shows a toast for timeout, network error or no connection.
 */
package com.talnodex.user.absolete;

import android.os.Handler;
import android.os.Message;

import com.talnodex.log.Logger;
import com.talnodex.waiqin.R;

class NextStepHandler extends Handler {
    final GetVerifyCodeActivity activity;

    NextStepHandler(GetVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs before the switch, so any reply, even an unlisted code, undoes the disabling done
        // in checkInputData.
        activity.nextStepBtn.setEnabled(true);

        switch (msg.what) {
            case 417793:
                Logger.warn("zm", "AccountRequestHandler.GET_DATA_SUCCESS");
                activity.dealWithVerifyCodeResponse((String) msg.obj);
                break;
            case 417794: // 请求超时
                activity.showToastInfo(activity.getResources().getString(R.string.log_in_time_out));
                break;
            case 417795: // 网络错误
                activity.showToastInfo(activity.getResources().getString(R.string.log_in_net_error));
                break;
            case 417796: // 网络未连接
                activity.showToastInfo(activity.getResources().getString(R.string.log_in_no_net));
                break;
        }
    }
}
