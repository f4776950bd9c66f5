/*
 * Applies network outcomes to MyLevelActivity on this handler's thread. Code 417793 hands the
 * response string to parseLevelResponse. Codes 417794, 417795 and 417796 each show a toast with
 * their own resource string, and any other code is ignored.
 */
package com.talnodex.activity;

import android.os.Handler;
import android.os.Message;

import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.waiqin.R;

class LevelHandler extends Handler {

    final MyLevelActivity activity;

    LevelHandler(MyLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        // The progress dialog is closed before the switch, so it closes even for codes the switch
        // ignores.
        DialogManager.getInstance(activity).dismissProgressDialog();
        switch (msg.what) {
            case 417793:
                activity.parseLevelResponse((String) (msg.obj));
                break;
            case 417794:
                activity.showToast(activity.getResources().getString(
                        R.string.log_in_time_out));
                break;
            case 417795:
                activity.showToast(activity.getResources().getString(
                        R.string.log_in_net_error));
                break;
            case 417796:
                activity.showToast(activity.getResources().getString(
                        R.string.log_in_no_net));
                break;
            default:
                break;
        }
    }

}
