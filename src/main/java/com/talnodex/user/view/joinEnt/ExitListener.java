/*
 * Handles the two-button dialog for leaving ApplyStatusActivity. The left button does nothing. The
 * right button updates the stored login state and then opens the password login page.
 */
package com.talnodex.user.view.joinEnt;

import android.content.Context;

import com.talnodex.user.navigation.UserPageNavigator;
import com.talnodex.user.avatar.DoubleButtonCallback;
import com.talnodex.user.avatar.LoginHelper;

class ExitListener implements DoubleButtonCallback {
    final ApplyStatusActivity activity;

    ExitListener(ApplyStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        /** do nothing */
    }

    @Override
    public void onRightClick() {
        LoginHelper.updateLoginState(activity.activity);
        // The cast selects the Context form of the navigator method.
        UserPageNavigator.openLoginPasswordFromContext((Context) activity.activity);
    }
}
