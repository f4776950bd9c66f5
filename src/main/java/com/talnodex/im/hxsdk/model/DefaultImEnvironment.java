package com.talnodex.im.hxsdk.model;

import android.content.Context;

/**
 * The IM environment used when a configuration supplies none: the SDK runs in the app's main
 * process (named after the package), without debug logging.
 */
public class DefaultImEnvironment implements ImEnvironment {

    private final Context context;

    public DefaultImEnvironment(Context context) {
        this.context = context;
    }

    @Override
    public String getAppProcessName() {
        return context.getPackageName();
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }
}
