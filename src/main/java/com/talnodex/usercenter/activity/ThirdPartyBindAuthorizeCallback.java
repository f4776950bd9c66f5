package com.talnodex.usercenter.activity;

import cn.sharesdk.framework.Platform;

import com.talnodex.user.avatar.PlatformCallback;

/**
 * Authorization result when binding a new third-party account. As in the login pages, both
 * onComplete and onCancel (the SDK's completion, see ShareActionListener) go on to bindAccount;
 * the other events do nothing.
 */
class ThirdPartyBindAuthorizeCallback implements PlatformCallback {
    final AccountAndSecurityActivity activity;

    ThirdPartyBindAuthorizeCallback(AccountAndSecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Platform platform) {
        activity.bindAccount(platform);
    }

    @Override
    public void onCancel(Platform platform, Throwable throwable) {
    }

    @Override
    public void onComplete(Platform platform) {
        activity.bindAccount(platform);
    }

    @Override
    public void onComplete(Platform platform, Throwable throwable) {
    }

    @Override
    public void onFinish(Platform platform) {
    }

    @Override
    public void onFinish(Platform platform, Throwable throwable) {
    }

    @Override
    public void onStart(Platform platform) {
    }

    @Override
    public void onStart(Platform platform, Throwable throwable) {
    }
}
