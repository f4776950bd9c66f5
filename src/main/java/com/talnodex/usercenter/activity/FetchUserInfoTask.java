/*
 * Runnable that UserEditActivity runs on a pool thread to request the current employee's details
 * from the server. The reply goes to UserInfoCallback, which updates UserInfo and posts a screen
 * refresh back to this task's activity.
 */
package com.talnodex.usercenter.activity;

import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.config.ApiConfig;
import com.talnodex.data.UserInfo;
import com.talnodex.net.RequestParams;

class FetchUserInfoTask implements Runnable {
    final UserEditActivity activity;

    FetchUserInfoTask(UserEditActivity userEditActivity) {
        activity = userEditActivity;
    }

    @Override
    public void run() {
        String requestUrl = ApiConfig.getOrganizationDetailUrl();
        RequestBuilder builder = new RequestBuilder();
        // The request body carries only the employee code read from the shared UserInfo.
        builder.put("code", UserInfo.getUserInfo().getEmpCode());

        RequestParams params = builder.buildUserStr();
        SOSApplication
                .getAppDataHelper().request(
                SOSApplication.getAppContext(), requestUrl,
                params, new UserInfoCallback(this));
    }
}
