package com.talnodex.usercenter.activity;

import android.view.View;

import com.talnodex.waiqin.R;

/**
 * Click listener shared by the account rows of AccountAndSecurityActivity: the phone row opens
 * the phone binding page, and each third-party row goes to changeThirdPartyBindStatus with its
 * type, bind flag and status slot.
 */
class AccountSecurityClickListener implements View.OnClickListener {
    final AccountAndSecurityActivity activity;

    AccountSecurityClickListener(AccountAndSecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.account_security_layout) {
            activity.changePhoneNumberBindStatus();
        } else if (id == R.id.weixin_layout) {
            activity.changeThirdPartyBindStatus(AccountAndSecurityActivity.ACCOUNT_TYPE_WECHAT,
                    activity.userInfo.isBindWechat(), activity.accountBindStatusArray[AccountAndSecurityActivity.ACCOUNT_TYPE_WECHAT]);
        } else if (id == R.id.qq_layout) {
            activity.changeThirdPartyBindStatus(AccountAndSecurityActivity.ACCOUNT_TYPE_QQ,
                    activity.userInfo.isBindQQ(), activity.accountBindStatusArray[AccountAndSecurityActivity.ACCOUNT_TYPE_QQ]);
        } else if (id == R.id.xinlang_layout) {
            activity.changeThirdPartyBindStatus(AccountAndSecurityActivity.ACCOUNT_TYPE_WEIBO,
                    activity.userInfo.isBindWeibo(), activity.accountBindStatusArray[AccountAndSecurityActivity.ACCOUNT_TYPE_WEIBO]);
        }
    }
}
