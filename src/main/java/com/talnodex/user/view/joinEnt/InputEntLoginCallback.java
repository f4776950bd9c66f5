/*
 * Handles the back-key dialog of the code entry screen. The right button updates the login state
 * and opens the password login page. The left button does nothing, so the user stays on the code
 * screen.
 */
package com.talnodex.user.view.joinEnt;

import android.content.Context;

import com.talnodex.user.navigation.UserPageNavigator;
import com.talnodex.user.avatar.DoubleButtonCallback;
import com.talnodex.user.avatar.LoginHelper;

class InputEntLoginCallback implements DoubleButtonCallback {
  final InputEntCodeActivity activity;

  InputEntLoginCallback(InputEntCodeActivity activity) {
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
