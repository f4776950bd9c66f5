/*
 * Two-button callback; DoubleButtonDialogTask's listeners call one method per button before
 * dismissing.
 */
package com.talnodex.user.avatar;

public interface DoubleButtonCallback {
    public void onLeftClick();

    public void onRightClick();
}
