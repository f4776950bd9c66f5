/*
 * Handles the two buttons of the exit confirmation on the enterprise-name page. The left does
 * nothing, leaving the user on the page, and the right updates the login state and opens the
 * password login page.
 */
package com.talnodex.user.view.createEnt;

import android.content.Context;

import com.talnodex.user.avatar.DoubleButtonCallback;
import com.talnodex.user.avatar.LoginHelper;
import com.talnodex.user.navigation.UserPageNavigator;

class ExitDialogCallback implements DoubleButtonCallback {
    final CreateEntInputEntNameActivity activity;

    ExitDialogCallback(CreateEntInputEntNameActivity activity) {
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
