/*
 * Handles the exit confirmation for the name-and-enterprise page. The left button does nothing and
 * keeps the user on the page, while the right updates the login state and then opens the password
 * login page.
 */
package com.talnodex.user.view.createEnt;

import android.content.Context;

import com.talnodex.user.avatar.DoubleButtonCallback;
import com.talnodex.user.avatar.LoginHelper;
import com.talnodex.user.navigation.UserPageNavigator;

class NameExitDialogCallback implements DoubleButtonCallback {
    final CreateEntInputNameEntNameActivity activity;

    NameExitDialogCallback(CreateEntInputNameEntNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
    }

    @Override
    public void onRightClick() {
        LoginHelper.updateLoginState(activity.activity);
        UserPageNavigator.openLoginPasswordFromContext((Context) activity.activity);
    }
}
