/*
 * Turns the reply to the "register" code request into a short toast on the activity. Success and
 * status 2 show the same string resource, while statuses 3 and 4 each show their own. No branch
 * changes state or stops the countdown started before the request.
 */
package com.talnodex.user.view.guide;

import com.talnodex.StringResources;
import com.talnodex.net.user.request.UserReqTypeCallback;
import com.talnodex.waiqin.R;

class CheckPhoneVerifyCodeCallback extends UserReqTypeCallback {
    final CheckPhoneNumberStatusBeforeJoinEntActivity activity;

    CheckPhoneVerifyCodeCallback(CheckPhoneNumberStatusBeforeJoinEntActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.showToastShort(StringResources.getString(R.string.yanzhengmaqingqiuchenggong_qingcha));
    }

    @Override
    public void onStatus2() {
        activity.showToastShort(StringResources.getString(R.string.yanzhengmaqingqiuchenggong_qingcha));
    }

    @Override
    public void onStatus3() {
        activity.showToastShort(StringResources.getString(R.string.zhanghaoyizaihongquanyingxiaozhuce));
    }

    @Override
    public void onStatus4() {
        activity.showToastShort(StringResources.getString(R.string.zhanghaoweizhuce_qingzhongxinshu));
    }
}
