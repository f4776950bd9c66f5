/*
 * Confirm callback that the one-button dialog listeners call before they dismiss the dialog.
 */
package com.talnodex.user.avatar;

public interface ButtonCallback {
    public void onConfirm();
}
