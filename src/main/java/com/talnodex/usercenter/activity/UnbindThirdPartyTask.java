package com.talnodex.usercenter.activity;

import com.talnodex.data.UserInfo;
import com.talnodex.net.account.request.AccountTypeCallback;

/**
 * Result of unbinding a third-party account (type 1 WeChat, 2 QQ, 3 Weibo): on success the
 * account's bind flag is cleared and the page closes.
 */
class UnbindThirdPartyTask extends AccountTypeCallback {
    final AccountBindingStatusActivity activity;
    final int accType;
    final UserInfo info;

    UnbindThirdPartyTask(AccountBindingStatusActivity activity, int accType, UserInfo info) {
        this.activity = activity;
        this.accType = accType;
        this.info = info;
    }

    @Override
    public void onSuccess() {
        switch (accType) {
            case 1:
                info.setBindWechat(false);
                break;
            case 2:
                info.setBindQQ(false);
                break;
            case 3:
                info.setBindWeibo(false);
                break;
        }
        activity.finish();
    }
}
