/*
 * Reports the outcome of the verification-code request sent by RegisterActivity.requestVerifyCode.
 * Success shows a short toast, and statuses 2 to 4 each show an alert dialog with its own message.
 * None of the branches touches the countdown, which keeps running whatever the reply.
 */
package com.talnodex.user.view.register;

import com.talnodex.StringResources;
import com.talnodex.net.user.request.UserReqTypeCallback;
import com.talnodex.waiqin.R;

class RegisterVerifyCodeCallback extends UserReqTypeCallback {
    final RegisterActivity activity;

    RegisterVerifyCodeCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.showToastShort(StringResources.getString(R.string.yanzhengmayifasong_qingchashou));
    }

    @Override
    public void onStatus2() {
        activity.showAlertDialog(StringResources.getString(R.string.zhanghaoyizaihongquantongzhu_qing));
    }

    @Override
    public void onStatus3() {
        activity.showAlertDialog(StringResources.getString(R.string.zhanghaoyizaihongquanyingxiaozhuce1));
    }

    @Override
    public void onStatus4() {
        activity.showAlertDialog(StringResources.getString(R.string.zhanghaoweizhuce_qingzhongxinshu1));
    }
}
