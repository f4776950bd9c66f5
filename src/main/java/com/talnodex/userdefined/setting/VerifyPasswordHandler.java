/*
 * Runs on the handler's looper and turns message codes from the verify-password request into UI
 * actions on the activity. Every message first re-enables the next-step button. The code then
 * picks one action: pass the response text to dealWithResponse, show a toast, or open
 * LoadingActivity and close this screen.
 */
package com.talnodex.userdefined.setting;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.talnodex.activity.LoadingActivity;
import com.talnodex.waiqin.R;

/**
 * 验证密码页面处理消息handler
 */
class VerifyPasswordHandler extends Handler {
    final VerifyPasswordActivity activity;

    VerifyPasswordHandler(VerifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs before the switch, so the button comes back even for codes that no case matches.
        activity.nextStepBtn.setEnabled(true);
        switch (msg.what) {
            case 417793:
                activity.dealWithResponse((String) msg.obj);
                break;
            case 417794:
                activity.showToastInfo(activity.getResources().getString(
                        R.string.log_in_time_out));
                break;
            case 417795:
                activity.showToastInfo(activity.getResources().getString(
                        R.string.log_in_net_error));
                break;
            case 417796:
                activity.showToastInfo(activity.getResources().getString(
                        R.string.log_in_no_net));
                break;
            case 417798:
                // finish() runs after startActivity, so the back stack skips this screen.
                Intent intent = new Intent(activity, LoadingActivity.class);
                activity.startActivity(intent);
                activity.finish();
                break;
            // Only this toast takes its text from msg.obj; the other toast cases use string
            // resources.
            case 417799:
                String description = (String) msg.obj;
                activity.showToastInfo(description);
                break;
        }
    }
}
