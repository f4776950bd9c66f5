/*
 * Runs the UI side of ResetPasswordActivity from message codes. It drives the verification-code
 * countdown, hands a server reply to dealWithResponse, shows error toasts, and moves to
 * LoadingActivity.
 */
package com.talnodex.userdefined.setting;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.talnodex.activity.LoadingActivity;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.waiqin.R;

class ResetPasswordHandler extends Handler{

    final ResetPasswordActivity activity;

    ResetPasswordHandler(ResetPasswordActivity activity)
    {
        this.activity  = activity;
    }

	@Override
	public void handleMessage(Message msg)
	{
		// These two steps run for every message, countdown ticks included, so each tick also
		// re-enables the next button and dismisses any progress dialog.
		activity.nextStepBtn.setEnabled(true);
		DialogManager.getInstance(activity).dismissProgressDialog();
		switch (msg.what)
		{
            // Countdown tick. A getVerifyCodeResult of "1" is reset to "-1" and no next tick is
            // scheduled, which stops the countdown. Otherwise, with mLeftSecond at 60, the count
            // becomes 59, the label shows "59s" followed by mIdentityInfo, and the tick repeats
            // after 1000 ms. At 0 the label and the button are restored.
            case 393232:
                if ("1".equals(activity.getVerifyCodeResult))
                {
                    activity.getVerifyCodeResult = "-1";
                }else{
                    if (activity.mLeftSecond > 0)
                    {
                        activity.mLeftSecond--;
                        activity.register_get_identifying.setText(activity.mLeftSecond + "s"
                                + activity.mIdentityInfo);
                        activity.mHandler.sendEmptyMessageDelayed(393232, 1000);
                    } else
                    {
                        activity.register_get_identifying.setText(activity.getResources().getString(
                                R.string.splash_identifying));
                        activity.register_get_identifying.setEnabled(true);
                    }
                }
                break;
			// msg.obj must be a String here, as ResetPasswordCallback sends it.
			case 417793:
				activity.dealWithResponse((String) msg.obj);
				break;
			case 417794:
				activity.showToastInfo(activity.getResources().getString(R.string.log_in_time_out));
				break;
			case 417795:
				activity.showToastInfo(activity.getResources().getString(R.string.log_in_net_error));
				break;
			case 417796:
				activity.showToastInfo(activity.getResources().getString(R.string.log_in_no_net));
				break;
			// Starts LoadingActivity and then finishes this one, so the reset screen is not left
			// in the back stack.
			case 417798:
				Intent intent = new Intent(activity, LoadingActivity.class);
				activity.startActivity(intent);
				activity.finish();
				break;
			case 417799:
			    String string = (String) msg.obj;
				activity.showToastInfo(string);
				break;
			default:
				break;
		}
	}
}
