/*
 * Handles the two buttons of the dialog that ApplyJoinCallback shows from onStatus2; only the
 * right button acts, opening phone and password login.
 */
package com.talnodex.user.view.guide;

import com.talnodex.user.avatar.DoubleButtonCallback;
import com.talnodex.user.navigation.UserPageNavigator;

// 监听申请后如果手机号已经被注册，提示后的用户选择
class ApplyCompleteDialogListener implements DoubleButtonCallback {

    final ApplyJoinCallback parent;

    ApplyCompleteDialogListener(ApplyJoinCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onLeftClick() { // 只需要关闭对话框
    }

    // 跳转到登录页面
    @Override
    public void onRightClick() {
        // The enterprise code kept by the parent callback is passed on, so login continues for the
        // enterprise being applied to.
        UserPageNavigator.openLoginPhonePassword(parent.activity.activity, parent.entCode);
    }
}
