/*
 * Handles replies for the honor credentials list on its Looper's thread. The progress dialog is
 * dismissed first for every message. After that, 417793 hands the response string to the
 * activity's parser, and the timeout, request-failure and no-network codes show their toasts. Any
 * other code only closes the dialog.
 */
package com.talnodex.activity;

import android.os.Handler;
import android.os.Message;

import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.waiqin.R;

class HonorCredentialsHandler extends Handler {
    final HonorCredentialsActivity activity;

    HonorCredentialsHandler(HonorCredentialsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Dismissing before the switch means that neither a failure nor an unknown code leaves the
        // progress dialog on screen.
        DialogManager.getInstance(activity).dismissProgressDialog();
        switch (msg.what) {
            case 417793: // request succeeded
                String message = (String) msg.obj;
                activity.parseIntegralResponse(message);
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
