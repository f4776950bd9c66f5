/*
 * Adapts PlatformCallback events to the phone-number login activity. The one-argument onComplete
 * and onCancel both hand the platform to onPlatformAuthorized, the one-argument onStart calls
 * removeAccount(true) on it, and the one-argument onFinish dismisses the progress dialog. Of the
 * overloads that also receive a Throwable, onComplete dismisses the progress dialog, while
 * onStart, onCancel and onFinish each show a different short toast and leave the dialog as it is.
 */
package com.talnodex.user.view.login.loginByPhoneNumber;

import cn.sharesdk.framework.Platform;

import com.talnodex.StringResources;
import com.talnodex.user.avatar.PlatformCallback;
import com.talnodex.waiqin.R;

class ThirdPartyLoginListener implements PlatformCallback {
    final BaseLoginByPhoneNumberActivity activity;

    ThirdPartyLoginListener(BaseLoginByPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Platform platform) {
        activity.onPlatformAuthorized(platform);
    }

    @Override
    public void onStart(Platform platform) {
        platform.removeAccount(true);
    }

    @Override
    public void onCancel(Platform platform) {
        // Cancel leads to the same handler as completion.
        activity.onPlatformAuthorized(platform);
    }

    @Override
    public void onComplete(Platform platform, Throwable throwable) {
        activity.progressDialog.dismiss();
    }

    @Override
    public void onStart(Platform platform, Throwable throwable) {
        activity.showToastShort(StringResources.getString(R.string.weixindenglushibai__xuyao));
    }

    @Override
    public void onCancel(Platform platform, Throwable throwable) {
        activity.showToastShort("QQ登录失败");
    }

    @Override
    public void onFinish(Platform platform, Throwable throwable) {
        activity.showToastShort(StringResources.getString(R.string.weibodenglushibai));
    }

    @Override
    public void onFinish(Platform platform) {
        activity.progressDialog.dismiss();
    }
}
