package com.talnodex.im;

import android.content.Context;

import com.talnodex.im.hxsdk.ImConfig;

/**
 * Tells whether the chat SDK has been set up in this process (HXSDKManager.init ran), so that
 * listeners may be registered with it.
 */
public class IMSdkChecker {

    public boolean isAvailable(Context context) {
        return ImConfig.getInstance() != null;
    }
}
