/*
 * Reacts to the result of a phone-bind request for ApplyStatusActivity: success reveals the remind
 * button, while statuses 2, 3 and 4 each show a short toast built from a string resource.
 */
package com.talnodex.user.view.joinEnt;

import com.talnodex.StringResources;
import com.talnodex.net.user.request.UserPhoneBindCallback;
import com.talnodex.waiqin.R;

class ApplyStatusCallback extends UserPhoneBindCallback {
    /**
     * Screen that receives all feedback from this callback.
     */
    final ApplyStatusActivity activity;

    ApplyStatusCallback(ApplyStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.showRemindButton();
    }

    @Override
    public void onStatus2() {
        activity.showToastShort(StringResources.getString(R.string.yonghuyijingzaihongquantongyijing));
    }

    @Override
    public void onStatus3() {
        activity.showToastShort(StringResources.getString(R.string.yonghuyijingzaihongquanyingxiaoyi));
    }

    @Override
    public void onStatus4() {        //系统中不存在这个企业
        activity.showToastShort(StringResources.getString(R.string.qiyecodebucunzai));
    }
}
