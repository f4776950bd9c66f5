package com.talnodex.activity;

import android.os.Handler;
import android.os.Message;

import com.talnodex.waiqin.R;

/**
 * Receives the password check of the forgotten-gesture screen from LoginApi: 417793 with the
 * answer's body, 417795 when the request failed, 417796 without network. The progress shown for
 * the request is closed in each case.
 */
class LoginResultHandler extends Handler {
    final GestureForgetActivity activity;

    LoginResultHandler(GestureForgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 417793:
                activity.dissmissProgress();
                activity.dealWithResponse((String) msg.obj);
                break;
            case 417795:
                activity.dissmissProgress();
                activity.showToastInfo(activity.getResources().getString(R.string.log_in_net_error));
                break;
            case 417796:
                activity.dissmissProgress();
                activity.showToastInfo(activity.getResources().getString(R.string.log_in_no_net));
                break;
            default:
                break;
        }
    }
}
