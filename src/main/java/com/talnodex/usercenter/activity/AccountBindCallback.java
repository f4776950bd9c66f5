/*
 * Receives the account-binding list for the account-and-security screen and stores each entry in
 * the activity's accountBindStatusArray, using its account type as the index. For types 1 to 3 it
 * also copies the bound flag into the UserInfo given at construction. It then asks the activity to
 * redraw on its UI thread. A failed request triggers the same redraw through a separate Runnable,
 * so the screen refreshes whether or not the request worked.
 */
package com.talnodex.usercenter.activity;

import com.talnodex.data.UserInfo;
import com.talnodex.net.account.entity.AccountBindingData;
import com.talnodex.net.account.request.AccountListCallback;
import com.talnodex.net.RequestTask;

import java.util.List;

import org.json.JSONObject;

class AccountBindCallback extends AccountListCallback {
    final AccountAndSecurityActivity activity;
    final UserInfo userInfo;

    AccountBindCallback(AccountAndSecurityActivity accountAndSecurityActivity, UserInfo userInfo) {
        activity = accountAndSecurityActivity;
        this.userInfo = userInfo;
    }

    @Override
    public void onRequestStart(String s, JSONObject jsonObject, RequestTask requestTask, boolean isSync) {
        super.onRequestStart(s, jsonObject, requestTask, isSync);
    }

    @Override
    public void onListLoaded(List<AccountBindingData> list) {
        // Set before the empty check, so a null or empty list still counts as fetched. That case
        // then returns without scheduling any redraw.
        activity.hadGetBindingStatus = true;
        if (list == null || list.size() == 0) {
            return;
        }

        for (AccountBindingData data : list) {
            String accType = data.getAccType();
            // Only the exact string "1" counts as bound; null or any other value gives false.
            boolean isBinding = "1".equals(data.getIsBinding());
            // Type "0" is only stored, because it has no matching UserInfo flag. Types other than
            // "0" to "3" are skipped and leave their array slot unchanged.
            if ("0".equals(accType)) {
                activity.accountBindStatusArray[0] = data;
                continue;
            }

            if ("1".equals(accType)) {
                activity.accountBindStatusArray[1] = data;
                userInfo.setBindWechat(isBinding);
                continue;
            }

            if ("2".equals(accType)) {
                activity.accountBindStatusArray[2] = data;
                userInfo.setBindQQ(isBinding);
                continue;
            }

            if ("3".equals(accType)) {
                activity.accountBindStatusArray[3] = data;
                userInfo.setBindWeibo(isBinding);
            }
        }
        activity.runOnUiThread(new BindStatusRefreshTask(this));
    }

    @Override
    public void onError(int i, boolean b, String s) {
        super.onError(i, b, s);
        activity.runOnUiThread(new BindFailureRefreshTask(this));
    }

}
