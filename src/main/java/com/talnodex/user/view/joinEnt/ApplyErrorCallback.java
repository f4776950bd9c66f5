/*
 * Handles the result of a user-code request made from ApplyStatusActivity. On success it opens the
 * enterprise-code input page for the activity's mobile number and then finishes the activity.
 * Statuses 3, 4, 5 and 7 each show an alert dialog with a fixed string resource.
 */
package com.talnodex.user.view.joinEnt;

import com.talnodex.StringResources;
import com.talnodex.net.user.request.UserCodeCallback;
import com.talnodex.user.navigation.UserPageNavigator;
import com.talnodex.waiqin.R;

class ApplyErrorCallback extends UserCodeCallback {

    /**
     * The owning screen; the handlers use its activity and mobile fields and its finish and
     * showAlertDialog methods.
     */
    final ApplyStatusActivity activity;

    ApplyErrorCallback(ApplyStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        UserPageNavigator.openInputEntCode(activity.activity, activity.mobile);
        activity.finish();
    }


    @Override
    public void onStatus3() {
        activity.showAlertDialog(StringResources.getString(R.string.zhanghaobucunzai));
    }

    @Override
    public void onStatus4() {
        activity.showAlertDialog(StringResources.getString(R.string.cizhanghaoweihongquanyingxiaozhanghao));
    }

    @Override
    public void onStatus5() {
        activity.showAlertDialog(StringResources.getString(R.string.ninhaimeiyousuoshudeqiye));
    }

    @Override
    public void onStatus7() {
        activity.showAlertDialog(StringResources.getString(R.string.wufachexiao_guanliyuanyijing));
    }

}
