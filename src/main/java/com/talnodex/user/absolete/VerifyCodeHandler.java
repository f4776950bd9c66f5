/*
 * Drives the get-code side of GetVerifyCodeActivity. It ticks the resend countdown by reposting to
 * itself every second, fills the code field from SMS content, and routes replies to the code
 * request to dealWithResponse or to error toasts. The activity, its SmsReceiver and LoginApi all
 * receive this handler as activity.mHandler.
 */
package com.talnodex.user.absolete;

import android.os.Handler;
import android.os.Message;

import com.talnodex.log.Logger;
import com.talnodex.waiqin.R;

class VerifyCodeHandler extends Handler {
    final GetVerifyCodeActivity activity;

    VerifyCodeHandler(GetVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String content;
        switch (msg.what) {
            case 393232: // 重新获取验证码倒计时
                // A successful send sets this to "1". This tick clears it and does not repost,
                // which ends the countdown with the button already enabled by dealWithResponse.
                if ("1".equals(activity.getVerifyCodeResult)) {
                    activity.getVerifyCodeResult = "-1";
                } else {
                    // Example: starting from 60, the first tick shows (59) and reposts one second
                    // later. A tick that finds 0 restores the button text and enables the button.
                    if (activity.mLeftSecond > 0) {
                        activity.mLeftSecond--;
                        activity.getVerifyCodeBtn.setText(activity.mIdentityInfo + "(" + activity.mLeftSecond + ")");
                        activity.mHandler.sendEmptyMessageDelayed(393232, 1000L);
                    } else {
                        activity.getVerifyCodeBtn.setText(activity.getResources().getString(R.string.splash_identifying));
                        activity.getVerifyCodeBtn.setEnabled(true);
                    }
                }
                break;
            case 393329: // 收到短信内容，从中提取验证码
                content = (String) msg.obj;
                // A new extractor is built for each message, and the first digit run in the text
                // becomes the code.
                activity.mSmsContentFetcher = new SmsCodeExtractor(activity, activity.mHandler);
                activity.verifyCodeInput.setText(activity.mSmsContentFetcher.extractCode(content));
                break;
            case 393313: // 收到验证码
                content = (String) msg.obj;
                activity.verifyCodeInput.setText(content);
                break;
            case 417793:
                Logger.warn("zm", "AccountRequestHandler.GET_DATA_SUCCESS");
                activity.dealWithResponse((String) msg.obj);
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
