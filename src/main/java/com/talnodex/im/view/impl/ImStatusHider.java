/*
 * Runnable that hides the fragment's login-failed layout only when the current user's IM status is
 * 2; any other status leaves its visibility unchanged.
 */
package com.talnodex.im.view.impl;

import android.view.View;

import com.talnodex.data.UserInfo;

class ImStatusHider implements Runnable {
    final IMChatFragment fragment;

    ImStatusHider(IMChatFragment iMChatFragment) {
        this.fragment = iMChatFragment;
    }

    @Override
    public void run() {
        if (UserInfo.getUserInfo().getImStatus() == 2) {
            this.fragment.loginFailedLayout.setVisibility(View.GONE);
        }
    }
}
