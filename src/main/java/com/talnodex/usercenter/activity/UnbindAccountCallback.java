package com.talnodex.usercenter.activity;

import cn.sharesdk.framework.Platform;

import com.talnodex.net.account.request.AccountBindingCallback;

/**
 * Result of sending a third-party binding for the authorized platform; on success the binding
 * status is queried again, which refreshes the rows.
 */
class UnbindAccountCallback extends AccountBindingCallback {
    final AccountAndSecurityActivity activity;
    final Platform platform;

    UnbindAccountCallback(AccountAndSecurityActivity activity, Platform platform) {
        this.activity = activity;
        this.platform = platform;
    }

    @Override
    public void onSuccess() {
        activity.queryAccountBindingStatus();
    }
}
