/*
 * Handles the messages for the address request of the credential apply screen, on the thread of
 * the Looper it was created on. A 417793 message carries the response string, which the activity
 * parses. The timeout, failure and no-network codes each show their own toast. Unknown codes are
 * ignored.
 */
package com.talnodex.activity;

import android.os.Handler;
import android.os.Message;

import com.talnodex.waiqin.R;

class HonorCredentialsApplyAddressHandler extends Handler {
    final HonorCredentialsApplyActivity activity;

    HonorCredentialsApplyAddressHandler(HonorCredentialsApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 417793: // request succeeded
                String message = (String) msg.obj;
                activity.parseAddressResponse(message);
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
