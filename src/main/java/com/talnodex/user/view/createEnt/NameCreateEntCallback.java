/*
 * Handles the registration result for the name-and-enterprise page. It matches CreateEntCallback,
 * except that success also stores the current fragment before opening the loading page.
 */
package com.talnodex.user.view.createEnt;

import com.talnodex.StringResources;
import com.talnodex.net.user.entity.EntLoginResultData;
import com.talnodex.net.user.request.UserEntRegisterCallback;
import com.talnodex.user.avatar.LoginHelper;
import com.talnodex.user.navigation.UserPageNavigator;
import com.talnodex.util.AppPreferences;
import com.talnodex.waiqin.R;

class NameCreateEntCallback extends UserEntRegisterCallback {
    final CreateEntInputNameEntNameActivity activity;

    NameCreateEntCallback(CreateEntInputNameEntNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String message, EntLoginResultData data) {
        LoginHelper.onLoginSuccess(activity.context, activity.phoneNumber, null, data);
        // Stored before openLoading, so the value is already in place when navigation starts.
        AppPreferences.setCurFragment("IMFragment");
        UserPageNavigator.openLoading(activity.activity);
    }

    /**
     * An existing name and a failure both leave the user on the page with an alert, so they can
     * edit and retry.
     */
    @Override
    public void onExists() {
        activity.showAlertDialog(StringResources.getString(R.string.qiyemingchengyijingcunzai_qing));
    }

    @Override
    public void onFailure() {
        activity.showAlertDialog(StringResources.getString(R.string.ninyijingjiaruguoqiyele));
    }
}
