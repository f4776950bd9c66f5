/*
 * Forwards Hyphenate connection events to ImConfig hooks. A removed account and a login on another
 * device each get their own handler, any other disconnect code goes to onDisconnect, and
 * reconnection goes to onConnectionRestored.
 */
package com.talnodex.im.hxsdk;

import com.talnodex.log.Logger;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

class HuanXinConnectionListener implements EMConnectionListener {
    final ImConfig helper;

    HuanXinConnectionListener(ImConfig helper) {
        this.helper = helper;
    }

    @Override
    public void onDisconnected(int error) {
        if (error == EMError.USER_REMOVED) {
            helper.onAccountRemoved();
        } else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
            helper.onLoginConflict();
        } else {
            helper.onDisconnect(error);
        }
    }

    @Override
    public void onConnected() {
        this.helper.onConnectionRestored();
        Logger.error("hx", "onConnected");
    }
}
