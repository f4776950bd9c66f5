/*
 * Handles the messages for the apply submission on its Looper's thread. The apply button is made
 * clickable again before the switch, so every reply, whether success, failure or unknown,
 * re-enables it. A 417793 message passes the response string to the activity's parser. The
 * timeout, failure and no-network codes show their toasts.
 */
package com.talnodex.activity;

import android.os.Handler;
import android.os.Message;

import com.talnodex.waiqin.R;

class HonorCredentialsApplySubmitHandler extends Handler {
    final HonorCredentialsApplyActivity activity;

    HonorCredentialsApplySubmitHandler(HonorCredentialsApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // This runs ahead of the switch, so even an unexpected code cannot leave the button
        // unclickable.
        activity.applyButton.setClickable(true);
        switch (msg.what) {
            case 417793: // request succeeded
                String message = (String) msg.obj;
                activity.parseApplyResponse(message);
                break;
            case 417794: // timed out
                activity.showToast(activity.getResources().getString(R.string.log_in_time_out));
                break;
            case 417795: // request failed
                activity.showToast(activity.getResources().getString(R.string.log_in_net_error));
                break;
            case 417796: // no network
                activity.showToast(activity.getResources().getString(R.string.log_in_no_net));
                break;
            default:
                break;
        }
    }
}
