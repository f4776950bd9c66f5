/*
 * Handles the outcome of the enterprise registration sent from the enterprise-name page. Success
 * records the login and opens the loading page, while an existing name or a failure shows an alert
 * on that page.
 */
package com.talnodex.user.view.createEnt;

import com.talnodex.StringResources;
import com.talnodex.net.user.entity.EntLoginResultData;
import com.talnodex.net.user.request.UserEntRegisterCallback;
import com.talnodex.user.avatar.LoginHelper;
import com.talnodex.user.navigation.UserPageNavigator;
import com.talnodex.waiqin.R;

class CreateEntCallback extends UserEntRegisterCallback {
    final CreateEntInputEntNameActivity activity;

    CreateEntCallback(CreateEntInputEntNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String message, EntLoginResultData data) {
        // Passes null as the third argument, and reads the phone number from the activity field
        // that initData set.
        LoginHelper.onLoginSuccess(activity.context, activity.phoneNumber, null, data);
        UserPageNavigator.openLoading(activity.activity);
    }

    @Override
    public void onExists() {
        activity.showAlertDialog(StringResources.getString(R.string.qiyemingchengyijingcunzai_qing));
    }

    @Override
    public void onFailure() {
        activity.showAlertDialog(StringResources.getString(R.string.ninyijingjiaruguoqiyele));
    }
}
