package com.talnodex.user.view.joinEnt;

import com.talnodex.StringResources;
import com.talnodex.net.user.request.UserCodeCallback;
import com.talnodex.user.navigation.UserPageNavigator;
import com.talnodex.waiqin.R;

/**
 * Handles account-check results: a valid account moves on to entering an enterprise code and
 * closes this screen; every other result only shows an alert.
 */
class ApplyErrorCallback extends UserCodeCallback {

    final ApplyStatusActivity activity;

    ApplyErrorCallback(ApplyStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValidAccount() {
        UserPageNavigator.openInputEntCode(activity.activity, activity.mobile);
        activity.finish();
    }


    @Override
    public void onAccountNotExist() {
        activity.showAlertDialog(StringResources.getString2(R.string.zhanghaobucunzai));
    }

    @Override
    public void onSubAccount() {
        activity.showAlertDialog(StringResources.getString2(R.string.cizhanghaoweihongquanyingxiaozhanghao));
    }

    @Override
    public void onNoEnterprise() {
        activity.showAlertDialog(StringResources.getString2(R.string.ninhaimeiyousuoshudeqiye));
    }

    @Override
    public void onRevokeDenied() {
        activity.showAlertDialog(StringResources.getString2(R.string.wufachexiao_guanliyuanyijing));
    }

}
